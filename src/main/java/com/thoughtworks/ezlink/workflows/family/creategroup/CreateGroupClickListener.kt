/*
 * Dispatches clicks on the create-group screen and its bottom sheet by the integer actionId given
 * at construction. Most ids treat target as CreateGroupActivity and rewrite its view model's
 * groupCreation value with a copy that changes one or two fields, so every other field of the
 * current state is kept. Ids 5 and 6 open the activity's image picker, and id 9 submits the group,
 * optionally with the cached image file as a multipart part, then observes the result with
 * CreateGroupErrorObserver. Any other id treats target as a BottomSheetDialog and dismisses it.
 */
package com.thoughtworks.ezlink.workflows.family.creategroup

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * target is untyped, and the id decides its required type: ids 0 to 9 need a CreateGroupActivity
 * and any other id needs a BottomSheetDialog; a mismatch makes the cast throw ClassCastException.
 */
class CreateGroupClickListener(val target: Any?, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                target as CreateGroupActivity
                target.onBackPressed()
            }
            1 -> {
                target as CreateGroupActivity
                val groupCreation = target.viewModel.groupCreation
                val creation = target.viewModel.groupCreation.value;
                // If groupCreation holds null, the safe call yields null and null is written back.
                // Otherwise only activeInput changes: a state with activeInput 2 becomes
                // activeInput 1 and keeps its other fields.
                groupCreation.value = creation?.copy(activeInput = 1);
            }
            2 -> {
                target as CreateGroupActivity
                val groupCreation = target.viewModel.groupCreation
                val creation = target.viewModel.groupCreation.value;
                groupCreation.value = creation?.copy(activeInput = 2);
            }
            3 -> {
                target as CreateGroupActivity
                val groupCreation = target.viewModel.groupCreation
                val creation = target.viewModel.groupCreation.value;
                groupCreation.value = creation?.copy(activeInput = 3);
            }
            4 -> {
                target as CreateGroupActivity
                val groupCreation = target.viewModel.groupCreation
                val creation = target.viewModel.groupCreation.value;
                groupCreation.value = creation?.copy(activeInput = 4);
            }
            5 -> {
                target as CreateGroupActivity
                target.showImagePickerDialog()
            }
            6 -> {
                target as CreateGroupActivity
                target.showImagePickerDialog()
            }
            7 -> {
                target as CreateGroupActivity
                val groupCreation = target.viewModel.groupCreation
                val creation = target.viewModel.groupCreation.value;
                // Clears the chosen profile image but keeps the rest of the creation state.
                groupCreation.value = creation?.copy(groupProfileImageUri = null);
            }
            8 -> {
                target as CreateGroupActivity
                val groupCreation = target.viewModel.groupCreation
                val creation = target.viewModel.groupCreation.value;
                // Moves to input 3 and marks the group name valid in one write, so observers see a
                // single update.
                groupCreation.value = creation?.copy(activeInput = 3, isGroupNameValid = true);
            }
            9 -> {
                target as CreateGroupActivity

                // part is null when there is no cached file, and createGroup is then called with
                // null.
                val part =
                    target.cacheFile?.let { file ->
                        val extension = file.extension.lowercase()
                        // Known image extensions are sent with an image media type
                        val mediaType =
                            if (extension == "jpg" || extension == "png" || extension == "jpeg") {
                                "image/${target.cacheFile?.extension?.lowercase()}".toMediaTypeOrNull()
                            } else
                                "multipart/form-data".toMediaTypeOrNull()
                        // The media type comes from the lowercased extension: "photo.JPG" gives
                        // "image/jpg", while "photo.gif" falls back to "multipart/form-data". The
                        // form field is "group_image", and the file name sent is the trimmed full
                        // path.
                        target.cacheFile?.asRequestBody(mediaType)?.let { body ->
                            MultipartBody.Part.createFormData("group_image",
                                target.cacheFile?.path?.trim(),
                                body)
                        }
                    }

                // The activity is the lifecycle owner, so the error observer is tied to the
                // screen's lifecycle.
                target.viewModel.createGroup(part)
                    .observe(target, CreateGroupErrorObserver(target))

            }
            else -> {
                // Any unlisted id, including negative ones, falls through to this branch.
                target as BottomSheetDialog
                target.dismiss()
            }
        }
    }
}
