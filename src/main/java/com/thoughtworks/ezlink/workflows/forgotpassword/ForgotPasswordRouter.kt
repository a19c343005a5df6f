/*
 * Declares no members, so implementing it adds no methods.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword

interface ForgotPasswordRouter
