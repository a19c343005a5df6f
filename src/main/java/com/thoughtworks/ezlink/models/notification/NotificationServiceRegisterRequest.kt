/*
 * Request body pairing a contact_id with a push token for registration.
 */
package com.thoughtworks.ezlink.models.notification

import com.google.gson.annotations.SerializedName

class NotificationServiceRegisterRequest(
	@SerializedName("contact_id") var contactId: String,
	@SerializedName("token") var token: String
)
