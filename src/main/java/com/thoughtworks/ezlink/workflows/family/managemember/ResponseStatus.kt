/*
 * Names each family member's response status with its lowercase string value.
 */
package com.thoughtworks.ezlink.workflows.family.managemember

enum class ResponseStatus(val status: String) {
    PENDING("pending"),
    NO_TALRITIX_ACCOUNT("noezlacc"),
    ACCEPTED("accepted")
}
