package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

/** The family list's listener as the controller names it. */
typealias MyFamilyListener = MyFamilyFragmentListener
