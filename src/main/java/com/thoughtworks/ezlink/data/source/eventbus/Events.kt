package com.thoughtworks.ezlink.data.source.eventbus

/** Events passed between screens over the app's EventBus. */
class BadgeEvent(@JvmField val showBadge: Boolean)

class CardNameChangedEvent(@JvmField val name: String)

/** The app came back to the foreground. */
class EnterForegroundEvent

class InvitationSentEvent

class JoinGroupEvent(@JvmField val groupName: String?)

/** A named request from one screen to another (e.g. "updateProfile"). */
class LocalEvent(@JvmField val type: String) {
    val content: String get() = type
    val message: String get() = type
}

class NoticedEvent(@JvmField val message: String, @JvmField val type: Type) {
    enum class Type { SUCCESS, ERROR, COMMON }
}

class NotificationArriveEvent(@JvmField val message: String)

class RemoveCardEvent(@JvmField val can: String)

class RemoveMemberEvent(@JvmField val name: String?)

class SavedChangesEvent(@JvmField val name: String?)

class WithdrawInvitationEvent(@JvmField val name: String?)
