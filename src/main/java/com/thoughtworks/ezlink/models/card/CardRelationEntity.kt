/*
 * Holds the relation between the current user and a card, read from the card_relation JSON key and
 * passed between Android components as a one-string Parcel. The default relation means the card is
 * treated as the user's own until another value is set.
 */
package com.thoughtworks.ezlink.models.card

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class CardRelationEntity : Parcelable {
    @SerializedName("card_relation")
    var cardRelation: String? = RELATION_ADDED_BY_CURRENT_USER


    constructor()

    constructor(cardRelation: String?) {
        this.cardRelation = cardRelation
    }

    constructor(parcel: Parcel) {
        cardRelation = parcel.readString()
    }

    /**
     * Only an exact match counts: the temporary relation, RELATION_NOT_ADDED and null all return
     * false.
     */
    fun isOwnCard(): Boolean {
        return RELATION_ADDED_BY_CURRENT_USER == cardRelation
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the single field that the Parcel constructor reads back, so both must change
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardRelation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardRelationEntity> =
            object : Parcelable.Creator<CardRelationEntity> {
                override fun createFromParcel(parcel: Parcel): CardRelationEntity {
                    return CardRelationEntity(parcel)
                }

                override fun newArray(size: Int): Array<CardRelationEntity?> {
                    return arrayOfNulls(size)
                }
            }
        const val RELATION_ADDED_BY_CURRENT_USER: String = "added_by_current_user"
        const val RELATION_ADDED_BY_CURRENT_USER_TEMPORARILY: String = "added_by_current_user_temporarily"
        const val RELATION_NOT_ADDED: String = "not_added"
    }
}
