package com.thoughtworks.ezlink.workflows.main.rewards

/** Marks the activity that hosts the React Native rewards screen (the home screen). */
interface ReactActivityDelegate
