/*
 * Screen that only inflates the crop image layout when it is created and defines no other
 * behaviour.
 */
package com.thoughtworks.ezlink.workflows.family.cropimage

import android.os.Bundle
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

class CropImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_image)
    }
}
