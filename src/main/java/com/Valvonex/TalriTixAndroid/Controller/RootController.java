/*
 * Acts as the static gateway between screens and the server. Each request method first checks its
 * inputs; on a blank field or mismatched password it shows one alert and sends nothing. Otherwise
 * it calls post, which counts the request, shows the loading overlay and queues a form post on a
 * single worker thread. The JSON reply returns to the main thread, where handle reads the result
 * code, copies the cookie session onto the user and, on code 0, runs the caller's Result. That
 * Result fills the shared User and opens the next screen. The constructor must run before any
 * request, because every post reads the static user for its device id.
 */
package com.Valvonex.TalriTixAndroid.Controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.Valvonex.TalriTixAndroid.ActivateRegisterActivity;
import com.Valvonex.TalriTixAndroid.Constants;
import com.Valvonex.TalriTixAndroid.Model.Card;
import com.Valvonex.TalriTixAndroid.Model.User;
import com.Valvonex.TalriTixAndroid.NFCOneTimeTopupActivity;
import com.Valvonex.TalriTixAndroid.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The older program's back-end client and glue: holds the user, talks to its server over HTTP
 * (form posts, JSON answers {resultCode, error, message, data}, a cookie session), stores the
 * answers on the user and moves to the next screen. Requests run one at a time off the main
 * thread; their results are applied on the main thread.
 */
public class RootController {
	/**
	 * Name of the private preferences file that the constructor loads the user from and saveUser
	 * writes back to.
	 */
	private static final String PREFS = "ValvonexUser";

	/**
	 * Used for alerts, preferences and the server URL resource. Screens replace it through
	 * setContext in onResume, so later alerts open over the current screen.
	 */
	private static Context myContext;
	private static User user;
	/**
	 * Set from the last nfc/card answer and reset to 0 after a successful nfc/update;
	 * getNFCOutstanding returns it.
	 */
	private static int nfcOutstanding;
	/**
	 * Raised in post and lowered in the main-thread callback for every answer, failed or not. It
	 * returns to zero once every queued request has been answered.
	 */
	private static int pending;

	/**
	 * Shared with the client below. handle copies its first cookie onto the user as the session
	 * id, and clearUserSessionId empties it.
	 */
	private static final BasicCookieStore cookies = new BasicCookieStore();
	// Plain HTTP only: its server is reached through the talritix.server.url setting.
	private static final CloseableHttpClient client = HttpClients.custom().setDefaultCookieStore(cookies)
			.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
	/**
	 * A single thread runs requests strictly in the order they were posted, so a later request
	 * never overtakes an earlier one.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	/**
	 * Answers are posted through this handler, so UI changes and updates to the user happen on the
	 * main thread.
	 */
	private static final Handler main = new Handler(Looper.getMainLooper());

	/** What a request does with a successful answer (on the main thread). */
	private interface Result {
		/**
		 * handle calls this only when resultCode is 0. data is the answer's "data" object, or an
		 * empty one if that is absent. Anything thrown here is logged and reported as an
		 * unreadable answer.
		 */
		void done(JSONObject data) throws Exception;
	}

	/**
	 * Replaces the static context and user for every caller, then fills the new user from the
	 * saved preferences.
	 */
	public RootController(Context aContext) {
		myContext = aContext;
		user = new User(aContext);
		user.loadUser(aContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
	}

	/** The server's base URL: the talritix.server.url setting, else the server_url resource. */
	public static String baseUrl() {
		String url = System.getProperty("talritix.server.url");
		if (url == null || url.length() == 0) {
			url = myContext.getString(R.string.server_url);
		}
		return url.endsWith("/") ? url : url + "/";
	}

	/** Points a host written in this program's code at the server: keeps only the path and query. */
	public static String route(String aUrl) {
		String rest = aUrl.replaceFirst("^[a-zA-Z]+://[^/]*/?", "");
		return baseUrl() + "valvonex/" + rest;
	}

	// ===== session, user, log =====

	public static void setContext(Context aContext) {
		// Only alerts built after this call use the new context; an open dialog stays with the old
		// one.
		myContext = aContext;
	}

	public static User getUser() {
		return user;
	}

	public static void saveUser() {
		// apply writes to disk in the background, so saveUser returns before the file is updated.
		SharedPreferences.Editor editor = myContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		user.saveUser(editor);
		editor.apply();
	}

	public static void clearUserSessionId() {
		// Clears both the user's copy and the cookie store. The user's id stays null until an
		// answer arrives with a new cookie, because handle only copies a cookie when one exists.
		user.setSessionId(null);
		cookies.clear();
	}

	public static void gc() {
		System.gc();
	}

	/**
	 * Writes to the debug log only. Page and category are joined with no space: (kLogTypeEvent,
	 * "", "NFCTitle", "backClick", "") prints "kLogTypeEvent NFCTitle backClick ".
	 */
	public static void addLog(Constants.LogType aType, String aPage, String aCategory, String aAction, String aLabel) {
		Log.d("Track", aType + " " + aPage + aCategory + " " + aAction + " " + aLabel);
	}

	public static void stopTrack() {
		Log.d("Track", "stop");
	}

	// ===== transport =====

	/** True while a request is out (the loading overlay closes itself when it opens after the answer). */
	public static boolean requestPending() {
		// LoadingActivity reads this on creation. If the answer came back before the overlay
		// opened, the count is already zero and the overlay finishes at once.
		return pending > 0;
	}

	/**
	 * aParams holds names and values in turn. deviceId is always sent first, and every server
	 * answer reaches handle on the main thread.
	 */
	private static void post(final String aAction, final Result aResult, final String... aParams) {
		// The count and overlay go up before queuing, so requestPending is already true when the
		// overlay activity starts.
		pending++;
		ViewController.addLoading();
		worker.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject answer;
				try {
					// The action is appended to the base URL: "login" posts to base +
					// "valvonex/login".
					HttpPost request = new HttpPost(baseUrl() + "valvonex/" + aAction);
					List<NameValuePair> form = new ArrayList<NameValuePair>();
					form.add(new BasicNameValuePair("deviceId", String.valueOf(user.getDeviceId())));
					// Pairs are read two at a time. ("nric","S1","password","p") adds nric at i=0
					// and password at i=2, then stops at i=4. An odd trailing name has no value
					// and is dropped.
					for (int i = 0; i + 1 < aParams.length; i += 2) {
						form.add(new BasicNameValuePair(aParams[i], aParams[i + 1]));
					}
					request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
					HttpResponse response = client.execute(request);
					// The HTTP status is not read; only the body counts. A body that fails to
					// parse, like a connection failure, ends in a null answer.
					answer = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
				} catch (Exception e) {
					Log.e("RootController", aAction, e);
					answer = null;
				}
				// The answer is copied to a final local so the main-thread runnable can capture
				// it.
				final JSONObject reply = answer;
				main.post(new Runnable() {
					@Override
					public void run() {
						// The count and overlay come down for every answer, a null one included,
						// before the result is acted on.
						pending--;
						ViewController.removeLoading();
						handle(reply, aResult);
					}
				});
			}
		});
	}

	private static void handle(JSONObject aReply, Result aResult) {
		// The request is over: screens that set the loading lock before calling may move again.
		ViewController.setLoading(false);
		// A null answer means the post or the JSON parse failed on the worker thread, so there is
		// no code to read.
		if (aReply == null) {
			showAlert("Network Error", "Unable to connect to the server. Please try again later.");
			return;
		}
		// The first cookie in the store is taken whatever its name.
		List<Cookie> list = cookies.getCookies();
		if (!list.isEmpty()) {
			user.setSessionId(list.get(0));
		}
		// A missing resultCode reads as -1 and so counts as an error. 99 opens the session-expired
		// alert. Any other non-zero code shows the server's message, or "Error " plus the error
		// field: {"resultCode":3,"error":12} with no message shows "Error 12".
		int code = aReply.optInt("resultCode", -1);
		if (code == 99) {
			ViewController.showSessionExpiredAlert("Session Expired", aReply.optString("message"));
		} else if (code != 0) {
			showAlert("TalriTix", aReply.optString("message", "Error " + aReply.optInt("error")));
		} else {
			try {
				// When data is absent, callbacks get an empty object: their optX reads give
				// defaults, while getX reads throw and end in the unreadable-answer alert.
				JSONObject data = aReply.optJSONObject("data");
				aResult.done(data != null ? data : new JSONObject());
			} catch (Exception e) {
				Log.e("RootController", "result", e);
				showAlert("TalriTix", "The server answer could not be read.");
			}
		}
	}

	private static void showAlert(String aTitle, String aMessage) {
		// Clears the loading lock again, because filled and samePassword also alert here before
		// any request has been made.
		ViewController.setLoading(false);
		AlertDialog.Builder adb = new AlertDialog.Builder(myContext);
		adb.setTitle(aTitle);
		adb.setMessage(aMessage);
		adb.setPositiveButton("OK", null);
		adb.show();
	}

	/**
	 * Stops at the first null or whitespace-only value, so one call shows at most one alert.
	 * Callers return at once on false.
	 */
	private static boolean filled(String... aValues) {
		for (String s : aValues) {
			if (s == null || s.trim().length() == 0) {
				showAlert("TalriTix", "Please fill in all the fields.");
				return false;
			}
		}
		return true;
	}

	/**
	 * aNew must not be null. Every caller runs filled on both passwords first and short-circuits,
	 * which keeps that true.
	 */
	private static boolean samePassword(String aNew, String aConfirm) {
		if (!aNew.equals(aConfirm)) {
			showAlert("TalriTix", "The new password and the confirm password do not match.");
			return false;
		}
		return true;
	}

	private static void readAccount(JSONObject data) throws Exception {
		// The old account is cleared before refilling. Missing fields become the optString default
		// rather than keeping old values.
		user.clearAccount();
		user.setAccount(data.optString("id"), data.optString("firstName"), data.optString("lastName"), data.optString("dob"),
				data.optString("nric"), data.optString("hp"), data.optString("email"), data.optString("gender"), data.optString("postal"),
				data.optBoolean("partial") ? Constants.RegisterType.kRegisterTypeRegisterPartial : Constants.RegisterType.kRegisterTypeRegisterFull);
		user.setAccountQuestion(data.optString("question"));
		readCards(data);
	}

	private static void readCards(JSONObject data) throws Exception {
		// An absent "cards" array still empties the user's card list, leaving no cards.
		JSONArray cards = data.optJSONArray("cards");
		// Removing index 0 until the list is empty clears every card through the user's own delete
		// method.
		while (!user.getCardArray().isEmpty()) {
			user.deleteCard(0);
		}
		for (int i = 0; cards != null && i < cards.length(); i++) {
			JSONObject c = cards.getJSONObject(i);
			// id and cardNo are required, and a missing one throws. status defaults to 1 when
			// absent.
			user.addCard(c.getString("id"), c.getString("cardNo"), c.optInt("status", 1));
		}
	}

	private static Bitmap image(JSONObject data) {
		// decodeByteArray returns null for bytes that are not an image, so callers may store a
		// null bitmap.
		byte[] png = android.util.Base64.decode(data.optString("image"), android.util.Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	// ===== Activate: terms, posters, login, password =====

	public static void getAccountTnCDate() {
		// Sends only the device id. The TnC text and its date are stored before the TnC screen
		// opens.
		post("tnc", new Result() {
			public void done(JSONObject data) {
				user.setAccountTnC(data.optString("text"));
				user.setAccountTnCDate(data.optLong("date"));
				ViewController.addTnC();
			}
		});
	}

	public static void getVASPosterDate() {
		post("vasposters", new Result() {
			public void done(JSONObject data) throws Exception {
				// The poster list is cleared before refilling, and each image is stored at the
				// same index i as its poster entry.
				JSONArray posters = data.getJSONArray("posters");
				user.clearVASPoster();
				for (int i = 0; i < posters.length(); i++) {
					JSONObject p = posters.getJSONObject(i);
					user.addVASPoster(p.getInt("id"), p.getInt("sequence"));
					user.setVASPosterImage(image(p), i);
				}
				user.setVASPosterDate(data.optLong("date"));
				ActivateViewController.addVASPoster();
			}
		});
	}

	public static void checkActivateLogin(String aNric, String aPassword) {
		// Guard pattern used throughout: a blank field shows an alert and no request is queued.
		if (!filled(aNric, aPassword)) return;
		post("login", new Result() {
			public void done(JSONObject data) throws Exception {
				readAccount(data);
				user.setSessionTime(System.currentTimeMillis());
				// A temporary-password login still stores the account, but asks for a password
				// change instead of opening the account screen.
				if (data.optBoolean("tempPassword")) {
					ActivateViewController.showAlertAddChangeTempPassword("Change Password", "Please change your one-time password.");
				} else {
					ActivateViewController.addAccount();
				}
			}
		}, "nric", aNric, "password", aPassword);
	}

	public static void checkActivateForgotPassword(String aNric) {
		if (!filled(aNric)) return;
		post("forgot", new Result() {
			public void done(JSONObject data) {
				user.setAccountQuestion(data.optString("question"));
				ActivateViewController.addSecurityQuestion();
			}
		}, "nric", aNric);
	}

	public static void checkActivateResetPassword(String aNric, String aAnswer) {
		// Only the answer is checked here; the NRIC is sent as given.
		if (!filled(aAnswer)) return;
		post("reset", new Result() {
			public void done(JSONObject data) {
				ActivateViewController.showResetPasswordAlert("Reset Password", "A new password has been sent to your registered mobile number.");
			}
		}, "nric", aNric, "answer", aAnswer);
	}

	// ===== Activate: register =====

	public static void checkActivateSendSMSPassword(String aFirstName, String aLastName, String aNric, String aMobile, String aCardNo, boolean aTnC, boolean aInsurance) {
		if (!filled(aFirstName, aLastName, aNric, aMobile, aCardNo)) return;
		// The terms must be accepted. The insurance choice is sent as the text "true" or "false".
		if (!aTnC) {
			showAlert("TalriTix", "Please accept the Terms & Conditions.");
			return;
		}
		post("register/sms", new Result() {
			public void done(JSONObject data) {
				ActivateRegisterActivity.showAlertWithInputText("One-Time Password", "Please enter the 6-digit password sent to your mobile number.");
			}
		}, "firstName", aFirstName, "lastName", aLastName, "nric", aNric, "hp", aMobile, "cardNo", aCardNo,
				"insurance", String.valueOf(aInsurance));
	}

	public static void checkActivateValidateSMSPassword(String aNric, String aMobile, String aOtp) {
		if (!filled(aOtp)) return;
		post("register/otp", new Result() {
			public void done(JSONObject data) {
				ActivateViewController.addRegister2();
			}
		}, "nric", aNric, "hp", aMobile, "otp", aOtp);
	}

	public static void checkActivateRegisterSkip(String aFirstName, String aLastName, String aNric, String aMobile, String aCardNo) {
		if (!filled(aFirstName, aLastName, aNric, aMobile, aCardNo)) return;
		post("register/skip", new Result() {
			public void done(JSONObject data) {
				ActivateViewController.addRegister2();
			}
		}, "firstName", aFirstName, "lastName", aLastName, "nric", aNric, "hp", aMobile, "cardNo", aCardNo);
	}

	public static void checkActivateRegister2(String aDob, String aGender, String aPostal, String aEmail) {
		if (!filled(aDob, aGender, aPostal, aEmail)) return;
		// Sends nothing: once all four fields are filled it only opens step three. The values are
		// sent later by checkChangeTempPassword.
		ActivateViewController.addRegister3();
	}

	public static void checkActivateRegister3(String aQuestion, String aAnswer) {
		// Only shows the fill-in alert when a field is blank. It sends nothing and opens no screen
		// either way.
		filled(aQuestion, aAnswer);
	}

	public static void checkChangeTempPassword(String aFirstName, String aLastName, String aNric, String aMobile, String aCardNo,
			String aDob, String aGender, String aPostal, String aEmail, String aNew, String aConfirm, String aQuestion, String aAnswer) {
		// Fields are checked before the match test. The details from all earlier steps then go out
		// together in one register/complete post.
		if (!filled(aQuestion, aAnswer, aNew, aConfirm) || !samePassword(aNew, aConfirm)) return;
		post("register/complete", new Result() {
			public void done(JSONObject data) throws Exception {
				readAccount(data);
				ActivateViewController.showAlertAddAccount("TalriTix", "Your password has been changed.");
			}
		}, "firstName", aFirstName, "lastName", aLastName, "nric", aNric, "hp", aMobile, "cardNo", aCardNo, "dob", aDob,
				"gender", aGender, "postal", aPostal, "email", aEmail, "password", aNew, "question", aQuestion, "answer", aAnswer);
	}

	// ===== Activate: profile, cards, statements, refund =====

	public static void checkActivateEditUser(String aFirstName, String aLastName, String aMobile, String aPostal, String aEmail) {
		// Only mobile, postal code and email must be filled; the names are sent as given.
		if (!filled(aMobile, aPostal, aEmail)) return;
		post("profile", new Result() {
			public void done(JSONObject data) throws Exception {
				readAccount(data);
				ActivateViewController.updateUser();
				showAlert("TalriTix", "Your profile has been updated.");
			}
		}, "firstName", aFirstName, "lastName", aLastName, "hp", aMobile, "postal", aPostal, "email", aEmail);
	}

	public static void checkActivateChangePassword(String aCurrent, String aNew, String aConfirm) {
		if (!filled(aCurrent, aNew, aConfirm) || !samePassword(aNew, aConfirm)) return;
		post("password", new Result() {
			public void done(JSONObject data) {
				showAlert("TalriTix", "Your password has been changed.");
			}
		}, "current", aCurrent, "password", aNew);
	}

	public static void checkActivateAddCard(String aCardNo) {
		// Exactly sixteen digits are accepted, so "1234" or a number with spaces is refused before
		// any request.
		if (aCardNo == null || !aCardNo.matches("\\d{16}")) {
			showAlert("TalriTix", "Please enter the 16-digit CAN number");
			return;
		}
		post("card/add", new Result() {
			public void done(JSONObject data) {
				ActivateViewController.updateAddCard();
			}
		}, "cardNo", aCardNo);
	}

	public static void checkActivateDeleteCard(String aCardNo) {
		post("card/delete", new Result() {
			public void done(JSONObject data) {
				ActivateViewController.updateDeleteCard();
			}
		}, "cardNo", aCardNo);
	}

	public static void checkActivateRefundAddCard(String aCardNo) {
		if (aCardNo == null || !aCardNo.matches("\\d{16}")) {
			showAlert("TalriTix", "Please enter the 16-digit CAN number");
			return;
		}
		post("card/check", new Result() {
			public void done(JSONObject data) {
				ActivateViewController.completeRefundRegisterCard();
			}
		}, "cardNo", aCardNo);
	}

	public static void refundCard(ArrayList<Card> aRefundCards, String aLostCardNo) {
		// Only the last card in the list is sent as the refund target. An empty list sends an
		// empty value.
		String to = aRefundCards.isEmpty() ? "" : aRefundCards.get(aRefundCards.size() - 1).getCardNo();
		post("card/refund", new Result() {
			public void done(JSONObject data) {
				ActivateViewController.showAlertAddAccount("TalriTix", "Your refund request has been submitted.");
			}
		}, "lostCardNo", aLostCardNo, "refundCardNo", to);
	}

	public static void retrieveTransaction(String aCardId) {
		post("transactions", new Result() {
			public void done(JSONObject data) throws Exception {
				user.clearTransactionHistory();
				// One summary entry (balance, date, status) is added first, then each transaction
				// in answer order. uAmount defaults to 0.
				user.addTransactionHistory((float) data.getDouble("balance"), data.getString("date"), data.optInt("status"));
				JSONArray list = data.getJSONArray("transactions");
				for (int i = 0; i < list.length(); i++) {
					JSONObject t = list.getJSONObject(i);
					user.addTransaction(t.getLong("id"), (float) t.getDouble("amount"), (float) t.getDouble("balance"),
							(float) t.optDouble("uAmount", 0), t.getString("time"), t.getString("type"), t.getString("merchant"));
				}
				ActivateViewController.addTransaction();
			}
		}, "cardId", aCardId);
	}

	public static void getDashboard(String aCardId) {
		post("dashboard", new Result() {
			public void done(JSONObject data) throws Exception {
				user.clearDashboardHistory();
				// The status summary is added before the monthly rows; each month must carry all
				// six amounts, or the whole answer fails.
				user.addDashboardHistory(data.optInt("status"));
				JSONArray list = data.getJSONArray("months");
				for (int i = 0; i < list.length(); i++) {
					JSONObject m = list.getJSONObject(i);
					user.addDashboard(m.getInt("month"), m.getInt("year"), (float) m.getDouble("transit"), (float) m.getDouble("retail"),
							(float) m.getDouble("erp"), (float) m.getDouble("carpark"), (float) m.getDouble("spent"), (float) m.getDouble("topup"));
				}
				ActivateViewController.addDashboard();
			}
		}, "cardId", aCardId);
	}

	// ===== EzDeal =====

	public static void getPromoDate() {
		post("promos", new Result() {
			public void done(JSONObject data) throws Exception {
				user.clearPromo();
				JSONArray list = data.getJSONArray("promos");
				for (int i = 0; i < list.length(); i++) {
					JSONObject p = list.getJSONObject(i);
					// Each promo goes into the list of its own type.
					Constants.PromoType type = p.optBoolean("register") ? Constants.PromoType.kPromoTypeRegister : Constants.PromoType.kPromoTypeAll;
					user.addPromo(p.getString("id"), p.getString("name"), p.getString("offer"), p.getString("offerDesc"), p.getString("tnc"),
							p.getString("location"), type, p.getString("url"), p.getInt("quota"), p.getLong("start"), p.getLong("end"));
					// The image index is the size of that type's list after the add, minus one, so
					// it lands on the promo just added. For two "all" promos then one "register"
					// promo, the register image goes to index 0.
					user.setPromoImage(image(p), user.getPromoArray(type).size() - 1, type);
				}
				user.setPromoDate(data.optLong("date"));
				EzDealViewController.addEzDeal();
			}
		});
	}

	public static void getPromoQuota() {
		post("promos/quota", new Result() {
			public void done(JSONObject data) throws Exception {
				JSONArray list = data.getJSONArray("quota");
				for (int i = 0; i < list.length(); i++) {
					user.updatePromoQuota(list.getJSONObject(i).getString("id"), list.getJSONObject(i).getInt("quota"));
				}
				EzDealViewController.refreshPromo();
			}
		});
	}

	public static void getPromoBigImage(String aPromoId, final int aIndex, int aCategory) {
		// The tab type is read when the request is made, so switching tabs before the answer does
		// not change where the image is stored.
		final Constants.PromoType type = EzDealViewController.getSelectedType();
		post("promos/image", new Result() {
			public void done(JSONObject data) {
				Bitmap bitmap = image(data);
				user.setPromoBigImage(bitmap, aIndex, type);
				EzDealViewController.setPromoBigImage(bitmap);
			}
		}, "id", aPromoId);
	}

	// ===== FEVO prepaid card =====

	public static void checkFevoActivateLogin(String aCardNo, String aPassword, String aCvc) {
		if (!filled(aCardNo, aPassword, aCvc)) return;
		post("fevo/activate", new Result() {
			public void done(JSONObject data) {
				// The FEVO session from the answer is kept on the user; later FEVO calls send it
				// as "session".
				user.setFevoSessionId(data.optString("session"));
				FevoViewController.addChangePassword();
			}
		}, "cardNo", aCardNo, "password", aPassword, "cvc", aCvc);
	}

	public static void checkFevoChangePassword(String aNew, String aConfirm) {
		if (!filled(aNew, aConfirm) || !samePassword(aNew, aConfirm)) return;
		post("fevo/password", new Result() {
			public void done(JSONObject data) {
				FevoViewController.showAlertAddNewCard("FEVO", "Your card has been activated.");
			}
		}, "session", user.getFevoSessionId(), "password", aNew);
	}

	public static void checkFevoRegisterLogin(String aCardNo, String aPassword, String aCvc) {
		if (!filled(aCardNo, aPassword, aCvc)) return;
		post("fevo/registerlogin", new Result() {
			public void done(JSONObject data) {
				user.setFevoSessionId(data.optString("session"));
				FevoViewController.addRegister2();
			}
		}, "cardNo", aCardNo, "password", aPassword, "cvc", aCvc);
	}

	public static void checkFevoRegister(String aName, String aMobile, String aEmail) {
		if (!filled(aName, aMobile, aEmail)) return;
		post("fevo/register", new Result() {
			public void done(JSONObject data) {
				FevoViewController.showAlertAddEnterNo("FEVO", "A registration code has been sent to your mobile number.");
			}
		}, "session", user.getFevoSessionId(), "name", aName, "hp", aMobile, "email", aEmail);
	}

	public static void checkFevoCode(String aCode) {
		if (!filled(aCode)) return;
		post("fevo/code", new Result() {
			public void done(JSONObject data) {
				FevoViewController.showAlertAddNewCard("FEVO", "Your card has been registered.");
			}
		}, "session", user.getFevoSessionId(), "code", aCode);
	}

	public static void checkFevoLogin(String aCardNo, String aPassword, String aCvc) {
		if (!filled(aCardNo, aPassword, aCvc)) return;
		post("fevo/login", new Result() {
			public void done(JSONObject data) {
				user.setFevoSessionId(data.optString("session"));
				user.setFevoSessionTime(System.currentTimeMillis());
				// A registered card goes to the manage screen; otherwise the code-entry screen
				// opens.
				if (data.optBoolean("registered")) {
					FevoViewController.addManage();
				} else {
					FevoViewController.addEnterNoLogin();
				}
			}
		}, "cardNo", aCardNo, "password", aPassword, "cvc", aCvc);
	}

	public static void checkFevoCodeLogin(String aCardNo, String aPassword, String aCvc) {
		if (!filled(aCardNo, aPassword, aCvc)) return;
		// Uses the same fevo/login action as checkFevoLogin, but always opens the manage screen
		// and does not record a session time.
		post("fevo/login", new Result() {
			public void done(JSONObject data) {
				user.setFevoSessionId(data.optString("session"));
				FevoViewController.addManage();
			}
		}, "cardNo", aCardNo, "password", aPassword, "cvc", aCvc);
	}

	public static void getFevoBalanceEnquiry() {
		post("fevo/balance", new Result() {
			public void done(JSONObject data) throws Exception {
				user.setFevoCardBalance((float) data.getDouble("balance"));
				FevoViewController.addCardBalance();
			}
		}, "session", user.getFevoSessionId());
	}

	public static void getFevoViewStatement() {
		post("fevo/statement", new Result() {
			public void done(JSONObject data) throws Exception {
				user.clearFevoTransaction();
				JSONArray list = data.getJSONArray("transactions");
				for (int i = 0; i < list.length(); i++) {
					JSONObject t = list.getJSONObject(i);
					user.addFevoTransaction(t.getInt("id"), (float) t.getDouble("debit"), (float) t.getDouble("credit"),
							(float) t.getDouble("balance"), t.getString("time"), t.getString("desc"), t.optString("remark"));
				}
				FevoViewController.addViewStatement();
			}
		}, "session", user.getFevoSessionId());
	}

	// ===== NFC card =====

	/**
	 * The phone's card is reached through the card library (sg.garbebex); false without an NFC adapter. Its
	 * number, balance, history and outstanding amount come from the server's record of this device's card.
	 */
	public static boolean createNFC() throws ClassNotFoundException {
		// Throws ClassNotFoundException when the card library is not on the class path, so callers
		// must catch it. Without an NFC adapter it returns false.
		Class.forName("sg.garbebex.android.service.Connector");
		return android.nfc.NfcAdapter.getDefaultAdapter(myContext) != null;
	}

	public static void getNFCCardDetail2(final int aRequest) {
		post("nfc/card", new Result() {
			public void done(JSONObject data) throws Exception {
				user.setNFCDetail(data.getString("cardNo"), (float) data.getDouble("balance"), data.getString("expiry"), data.getString("status"),
						data.getString("autoStatus"), (float) data.getDouble("autoAmount"));
				nfcOutstanding = data.getInt("outstanding");
				user.clearNFCTransaction();
				JSONArray list = data.getJSONArray("transactions");
				for (int i = 0; i < list.length(); i++) {
					JSONObject t = list.getJSONObject(i);
					user.addNFCTransaction(t.getInt("id"), t.getString("type"), t.getString("amount"), t.getString("time"), t.getString("desc"));
				}
				// The request code picks the screen: 21000 opens status, 21001 opens transactions,
				// and any other value opens the one-time top-up.
				if (aRequest == 21000) NFCViewController.addStatus();
				else if (aRequest == 21001) NFCViewController.addTransaction();
				else NFCViewController.addOneTimeTopup();
			}
		});
		// Runs right after queuing, before the answer arrives, so the button is usable again while
		// the request is still pending.
		NFCViewController.setClicked(false);
	}

	public static void updateNFC() {
		post("nfc/update", new Result() {
			public void done(JSONObject data) throws Exception {
				nfcOutstanding = 0;
				// The balance is shown with two decimals: 12.5 becomes "$12.50".
				showAlert("TalriTix", "Your card has been updated. Balance: " + String.format("$%.2f", data.getDouble("balance")));
			}
		});
		NFCViewController.setClicked(false);
	}

	public static void getNFCConvienceFee(float aAmount, boolean aLoading) {
		post("nfc/fee", new Result() {
			public void done(JSONObject data) {
				// Sends message 10020 to the top-up screen's handler, with the fee in arg1 (-1
				// when absent) and 0 in arg2. The amount goes out with two decimals in US form:
				// 10.5 becomes "10.50".
				Message.obtain(NFCOneTimeTopupActivity.handler, 10020, data.optInt("fee", -1), 0).sendToTarget();
			}
		}, "amount", String.format(Locale.US, "%.2f", aAmount));
	}

	/** The outstanding amount in cents read with the card's detail. */
	public static int getNFCOutstanding() {
		return nfcOutstanding;
	}

	public static void displayNFCError(int aCode) {
		String msg;
		// Codes 1 and 8 have their own text; any other code is shown in brackets, so 3 reads
		// "(3)".
		switch (aCode) {
			case 1: msg = "NFC is not supported on this device."; break;
			case 8: msg = "The top-up amount and the card balance may not exceed $500."; break;
			default: msg = "The card could not be read (" + aCode + "). Please try again."; break;
		}
		NFCViewController.setClicked(false);
		showAlert("TalriTix", msg);
	}
}
