package com.thoughtworks.ezlink.workflows.main.rewards.talritix_module

/** The screen a [TalriTixNativeManagerModule] serves (the rewards fragment). */
interface TalriTixNativeManagerCallback
