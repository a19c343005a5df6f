/*
 * Holds values shared across the program: three integer swipe limits and a set of enums naming
 * screen states and the kinds of values other code switches on. Nothing here has behaviour. Each
 * enum's ordinals follow declaration order, so a constant inserted mid-list shifts the ordinal of
 * every constant after it.
 */
package com.Valvonex.TalriTixAndroid;

/**
 * The older program's shared enums (page state of each section, log and promo kinds, swipe
 * directions, register kinds) and the swipe-gesture thresholds in dp (scaled by density at use).
 */
public class Constants {
	/**
	 * The three limits are plain ints with no unit conversion here; the same number means
	 * different pixel distances and speeds once scaled at the point of use.
	 */
	public static final int SWIPE_MIN_DISTANCE = 120;
	public static final int SWIPE_MAX_OFF_PATH = 250;
	public static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * Each page enum starts with a Blank constant, so ordinal 0 is always the blank state of its
	 * section.
	 */
	public enum ActivatePageType {
		kActivatePageTypeBlank, kActivatePageTypeSplash, kActivatePageTypeLogin, kActivatePageTypeVASPoster,
		kActivatePageTypeRegister, kActivatePageTypeRegister2, kActivatePageTypeRegister3, kActivatePageTypeChangeTempPassword,
		kActivatePageTypeForgotPassword, kActivatePageTypeSecurityQuestion, kActivatePageTypeAccount, kActivatePageTypeProfile,
		kActivatePageTypeChangePassword, kActivatePageTypeCardList, kActivatePageTypeDeregisterCard,
		kActivatePageTypeDeregisterCardConfirmation, kActivatePageTypeTransactionCardList, kActivatePageTypeTransaction,
		kActivatePageTypeDashboard, kActivatePageTypeCardBlocking, kActivatePageTypeRefund
	}

	public enum NFCPageType {
		kNFCPageTypeBlank, kNFCPageTypeMain, kNFCPageTypeStatus, kNFCPageTypeTransaction, kNFCPageTypeRegister,
		kNFCPageTypeAutoTopup, kNFCPageTypeOneTimeTopup, kNFCPageTypeOneTimeConfirm, kNFCPageTypeOneTimeOtp,
		kNFCPageTypeAdvisory, kNFCPageTypeETicket, kNFCPageTypeETicketDetail
	}

	public enum FevoPageType {
		kFevoPageTypeBlank, kFevoPageTypeMain, kFevoPageTypeAbout, kFevoPageTypeNewCard, kFevoPageTypeActivateLogin,
		kFevoPageTypeChangePassword, kFevoPageTypeRegisterLogin, kFevoPageTypeRegister, kFevoPageTypeEnterNo,
		kFevoPageTypeEnterNoLogin, kFevoPageTypeLogin, kFevoPageTypeManage, kFevoPageTypeCardBalance, kFevoPageTypeViewStatement
	}

	public enum EzDealPageType { kEzDealPageTypeBlank, kEzDealPageTypeMain, kEzDealPageTypeDetail }

	/**
	 * RootController.addLog takes one of these as its first argument and only prints its name to
	 * the debug log.
	 */
	public enum LogType { kLogTypePage, kLogTypeEvent }

	/**
	 * RootController.getPromoDate picks kPromoTypeRegister when a promo's "register" flag is true
	 * and kPromoTypeAll otherwise. Promos and their images are stored in a separate list per type.
	 */
	public enum PromoType { kPromoTypeAll, kPromoTypeRegister }

	public enum DirectionType { kDirectionTypeLeftIn, kDirectionTypeLeftOut, kDirectionTypeRightIn, kDirectionTypeRightOut }

	/**
	 * RootController.readAccount picks kRegisterTypeRegisterPartial when the account's "partial"
	 * flag is true, and full when it is false or absent.
	 */
	public enum RegisterType { kRegisterTypeRegisterFull, kRegisterTypeRegisterPartial }
}
