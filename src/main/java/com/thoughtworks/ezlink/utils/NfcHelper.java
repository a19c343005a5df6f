/*
 * Links the device's NFC adapter to the app's activities and card-access setup. On construction it
 * looks up the default adapter and registers lifecycle callbacks, so any resumed activity that
 * implements NFCDetector receives IsoDep tag discoveries through foreground dispatch and loses
 * them on pause. initializeManager fills an EzlNFCManager with handlers, host, flags and a secure
 * element: UICC access when no tag is given, reader mode over the tag's IsoDep otherwise. It then
 * opens the BFF connection. Adapter on/off changes are exposed as Rx streams, and small state
 * classes and static helpers carry card results and purse checks.
 */
package com.thoughtworks.ezlink.utils;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.talritix.nfc.BFFHandler;
import com.talritix.nfc.CardDetails;
import com.talritix.nfc.CardInfoHandler;
import com.talritix.nfc.CepasHandler;
import com.talritix.nfc.ConfigObj;
import com.talritix.nfc.EzlNFCManager;
import com.talritix.nfc.Hosts;
import com.talritix.nfc.NFCMException;
import com.talritix.nfc.WSATUHandler;
import com.talritix.nfc.WSPaymentHandler;
import com.talritix.nfc.WSTxnInfoHandler;
import com.talritix.nfc.bff.BFFConnection;
import com.talritix.nfc.se.GangnamUICCAccess;
import com.talritix.nfc.se.ReaderModeAccess;
import com.talritix.nfc.se.SecureElementAccess;
import com.talritix.nfc.se.UICCAccess;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.topup.TopUpRecord;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import timber.log.Timber;

public class NfcHelper {

  public final Application application;
  /**
   * Null when the device has no NFC hardware. The lifecycle callbacks check isNfcAvailable before
   * touching it, but observeAdapterState calls isEnabled directly, so callers must check first.
   */
  public final NfcAdapter nfcAdapter;
  public final DataSource dataRepository;
  public final BaseSchedulerProvider schedulerProvider;
  public final AccountUtil accountUtil;

  public interface TagListener {
  }

  /**
   * A marker with no methods: foreground dispatch is enabled only for activities that implement
   * it, directly or through NfcDispatcher.
   */
  public interface NFCDetector {
  }

  public interface NfcDispatcher extends NFCDetector {

    void dispatch(TagListener listener);
  }

  public NfcHelper(Application application,
      DataSource dataRepository,
      BaseSchedulerProvider baseSchedulerProvider,
      AccountUtil accountUtil) {
    this.application = application;
    nfcAdapter = NfcAdapter.getDefaultAdapter(application);
    this.dataRepository = dataRepository;
    this.schedulerProvider = baseSchedulerProvider;
    this.accountUtil = accountUtil;

    // From here on, each activity resume and pause in the app passes through these callbacks, so
    // nfcAdapter must already be assigned above.
    application.registerActivityLifecycleCallbacks(
        new ForegroundDispatchCallbacks(this));
  }

  public final boolean isNfcAvailable() {
    return nfcAdapter != null;
  }

  /**
   * Both branches give the manager the same context, handlers, host and flags. They differ only in
   * the secure element chosen and in the UICC branch's wait for it to connect. Any failure,
   * including NFCMException codes 19 and 20, is rethrown unchanged.
   */
  public final void initializeManager(EzlNFCManager manager, Tag tag) {
    // Initialize NFC Manager instance
    String bffHost = Hosts.route("https://bff.cardservice.example/");
    // "prod".equals("staging") is false, so the conjunction is false and this flag always ends up
    // true.
    boolean isEnableChallengeResponse = !("prod".equals("prod") && "prod".equals("staging"));
    String authToken = accountUtil.getAuthToken();
    String clientId = accountUtil.getClientId();

    ConfigObj config = new ConfigObj();
    config.live = true;

    // setup BFF headers configurations
    Map<String, String> bffHeaders = new HashMap<>();
    bffHeaders.put("Accept", "application/json,image/*");
    bffHeaders.put("Content-Type", "application/json");
    bffHeaders.put("X-AUTH-TOKEN", authToken != null ? authToken : "");
    bffHeaders.put("X-CLIENT-ID", clientId != null ? clientId : "");
    bffHeaders.put("X-APP-TYPE", "ANDROID");
    bffHeaders.put("X-APP-VERSION", "3.32.0");
    bffHeaders
        .put("X-DEVICE-MODEL", Build.MANUFACTURER + " " + Build.MODEL);
    bffHeaders.put("X-OS-VERSION",
        "Android " + Build.VERSION.RELEASE + " ( API " + Build.VERSION.SDK_INT
            + ")");

    // 0: UICC access, 3: reader mode over IsoDep
    int mode = tag == null ? 0 : 3;

    try {
      // tag is null exactly when mode is 0, so this branch always takes case 0 and builds a
      // UICCAccess, and the other branch always takes case 3.
      if (tag == null) {
        // no tag: UICC access
        manager.context = application;
        manager.bffHandler = new BFFHandler(manager);
        manager.cardInfoHandler = new CardInfoHandler(manager);
        manager.cepasHandler = new CepasHandler(manager);
        new WSPaymentHandler(manager);
        manager.atuHandler = new WSATUHandler(manager, bffHost);
        new WSTxnInfoHandler(manager);

        // SE Access Setup
        manager.bffHost = bffHost;
        manager.challengeResponse = isEnableChallengeResponse;
        manager.live = config.live;
        switch (mode) {
          default: {
            Log.e("NFCM", NFCMException.desc[19]);
            throw new NFCMException(NFCMException.desc[19], null, 19);
          }
          case 4:
            manager.secureElement = new GangnamUICCAccess(application,
                manager.debug);
            break;
          case 3:
            manager.secureElement = new ReaderModeAccess(application,
                manager.debug, null);
            break;
          case 1:
            break;
          case 0:
            manager.secureElement = new UICCAccess(application,
                manager.debug);
            break;
        }
        // bffHost and challengeResponse are stored on the manager before this point because the
        // BFFConnection built below reads them from the manager.
        if (manager.secureElement == null) {
          Log.e("NFCM", NFCMException.desc[20]);
          throw new NFCMException(
              NFCMException.desc[20], null, 20);
        } else {
          // set up BFF connection
          if (manager.offline) {
            // offline is read, not set, here, so it keeps the caller's value. An offline manager
            // gets a connection with neither host nor challenge flag.
            manager.bffClient = new BFFConnection(null);
          } else {
            manager.bffClient = new BFFConnection(manager.challengeResponse, manager.bffHost);
          }

          // poll the secure element up to 20 times, 50 ms apart
          for (int i = 0; i < 20; i++) {
            if (manager.secureElement != null && ((SecureElementAccess) manager
                .secureElement).isConnected()) {
              break;
            }

            // This waits up to 20 × 50 ms = 1 s on the calling thread. If isConnected() never returns true,
            // setup still completes without error.
            SystemClock.sleep(50);
          }
        }
      } else {
        // tag present: reader mode over IsoDep
        IsoDep isoDep = IsoDep.get(tag);
        // IsoDep.get above returns null for a tag without IsoDep support, and that null reaches
        // ReaderModeAccess unchanged. Unlike the UICC branch, this one does not wait for the
        // secure element to connect.
        manager.context = application;
        manager.bffHandler = new BFFHandler(manager);
        manager.cardInfoHandler = new CardInfoHandler(manager);
        manager.cepasHandler = new CepasHandler(manager);
        new WSPaymentHandler(manager);
        manager.atuHandler = new WSATUHandler(manager, bffHost);
        new WSTxnInfoHandler(manager);
        // SE Access Setup
        manager.challengeResponse = isEnableChallengeResponse;
        manager.live = config.live;
        manager.bffHost = bffHost;
        switch (mode) {
          default: {
            Log.e("NFCM", NFCMException.desc[19]);
            throw new NFCMException(NFCMException.desc[19], null, 19);
          }
          case 3:
            manager.secureElement = new ReaderModeAccess(application,
                manager.debug, isoDep);
            break;
          case 1:
            break;
          case 0:
            manager.secureElement = new UICCAccess(application,
                manager.debug);
            break;
        }
        if (manager.secureElement == null) {
          Log.e("NFCM", NFCMException.desc[20]);
          throw new NFCMException(
              NFCMException.desc[20], null, 20);
        } else {
          // set up BFF connection
          if (manager.offline) {
            manager.bffClient = new BFFConnection(null);
          } else {
            manager.bffClient = new BFFConnection(manager.challengeResponse, manager.bffHost);
          }
        }
      }
    } catch (Throwable throwable) {
      // rethrow never returns. The throw keyword only ends this path for the compiler. The erased,
      // unchecked cast inside lets the original throwable, checked or not, leave without wrapping.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public final SingleCreate<Boolean> createStateSingle() {
    AdapterStateOnSubscribe onSubscribe = new AdapterStateOnSubscribe(this);
    return new SingleCreate<>(onSubscribe);
  }

  /**
   * Emits the adapter's current state first, then whatever AdapterStateOnSubscribe emits.
   * isEnabled is read when this method is called, not on subscription.
   */
  public final Observable<Boolean> observeAdapterState() {
    return Observable.create(new AdapterStateOnSubscribe(this))
        .startWith(Boolean.valueOf(nfcAdapter.isEnabled()));
  }

  /**
   * Writes a paid top-up onto the card in the phone's SIM secure element. Stand-in: this build has
   * no SIM secure element to reach, so the write always fails with "card access is not set up".
   */
  public final Observable<TalriTixCardUpdateState> topUp(TopUpRecord transaction) {
    // The transaction is never read. Each subscriber gets only an error with code 20, the same
    // code initializeManager uses when no secure element is set.
    return Observable.error(new NFCMException(NFCMException.desc[20], null, 20));
  }

  public static class TalriTixCardReaderState {

    public final int state;
    public final CardDetails cardDetails;
    public final Throwable error;

    public TalriTixCardReaderState(int state, CardDetails r, Throwable throwable) {
      this.state = state;
      this.cardDetails = r;
      this.error = throwable;
    }
  }

  public static class TalriTixCardAtuState {

    public final int state;

    public TalriTixCardAtuState(int state) {
      this.state = state;
    }
  }

  public static class TalriTixCardUpdateState {

    public final int state;
    public final int count;
    public final Throwable error;
    public boolean completed;

    public TalriTixCardUpdateState(int state, int count, Throwable throwable) {
      this.state = state;
      this.count = count;
      this.error = throwable;
      this.completed = false;
    }

    /**
     * Null when no error is held. An NFCMException gives its own reason, and any other throwable
     * gives its message, which may itself be null.
     */
    public final String getErrorReason() {
      Throwable throwable = this.error;
      if (throwable == null) {
        return null;
      } else {
        return throwable instanceof NFCMException ? ((NFCMException) throwable)
            .getReason()
            : throwable.getMessage();
      }
    }
  }

  /**
   * Decided at call time, not on subscription: the raw Single emits TRUE when the purse can take
   * the top-up, or errors with code 8.
   */
  public static Single checkPurseLimit(int purseTopUpAmount, CardDetails cardDetails) {
    int MAX_PURSE_VALUE = 500;
    // Compared in cents: a balance plus top-up of 50000 passes. 50001 or more fails with code 8.
    int purseValueAfterReload = cardDetails.getPurseBalInt() + purseTopUpAmount;
    if (purseValueAfterReload > MAX_PURSE_VALUE * 100) {
      NFCMException nfmcEx = new NFCMException(NFCMException.desc[8], null, 8);
      return Single.error(nfmcEx);
    } else {
      return Single.just(Boolean.TRUE);
    }
  }


  /**
   * Logs and throws IllegalArgumentException unless the hex of the whole response ends with 9000,
   * meaning its last two bytes are 0x90 and 0x00. An empty array gives an empty string and throws
   * too. Those digits hold no letters, so the hex case does not matter.
   */
  public static void verifyPurseResponse(byte[] readResp) {
    String balHEX = StringUtils.bytesToHex(Arrays.copyOf(readResp, readResp.length));
    if (!balHEX.endsWith("9000")) {
      Timber.d("read purse data failed", new Object[]{});
      throw new IllegalArgumentException("read purse data failed");
    }
  }

  /**
   * creditCmd is placed unchanged between a fixed hex header and a 71 trailer, so it must already
   * be hex text before the joined string becomes bytes.
   */
  public static byte[] buildCreditCommand(String creditCmd) {
    String command = "903203000A1403" + creditCmd + "71";
    return StringUtils.hexToBytes(command);
  }

  /**
   * Each pass draws 0 to 15 and appends one lowercase hex digit, so the result always has exactly
   * 16 characters.
   */
  public static String generateRandomHex() {
    Random random = new Random();
    StringBuilder builder = new StringBuilder();

    for (int i = 0; i < 16; ++i) {
      builder.append(Integer.toHexString(random.nextInt(16)));
    }

    return builder.toString();
  }

  /**
   * Enabling in onActivityResumed and disabling in onActivityPaused keeps dispatch on only while
   * an NFCDetector activity is in the foreground, which is how NfcAdapter expects foreground
   * dispatch to be paired.
   */
  static class ForegroundDispatchCallbacks implements Application.ActivityLifecycleCallbacks {

    public final NfcHelper helper;

    public ForegroundDispatchCallbacks(NfcHelper helper) {
      this.helper = helper;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
      // no op
    }

    public void onActivityStarted(Activity activity) {
      // no op
    }

    @Override
    public void onActivityPaused(Activity activity) {
      if (this.helper.isNfcAvailable()) {
        if (activity instanceof NfcHelper.NFCDetector) {
          this.helper.nfcAdapter.disableForegroundDispatch(activity);
        }
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
      if (this.helper.isNfcAvailable()) {
        if (activity instanceof NfcHelper.NFCDetector) {
          // The PendingIntent targets the same activity class, so a discovered tag is delivered
          // back to the activity that is showing.
          Class aClass = activity.getClass();
          PendingIntent pendingIntent = null;
          if (Build.VERSION.SDK_INT >= 31) {
            // 33554432 is PendingIntent.FLAG_MUTABLE
            pendingIntent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, aClass), 33554432);
          } else {
            pendingIntent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, aClass), 0);
          }

          // While the activity is resumed, only TAG_DISCOVERED intents for tags that offer IsoDep
          // are routed to it.
          this.helper.nfcAdapter
              .enableForegroundDispatch(activity, pendingIntent,
                  new IntentFilter[]{
                      new IntentFilter("android.nfc.action.TAG_DISCOVERED")},
                  new String[][]{{"android.nfc.tech.IsoDep"}});
        }
      }
    }

    public void onActivityStopped(Activity activity) {
      // no op
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      // no op
    }

    public void onActivityDestroyed(Activity activity) {
      // no op
    }

  }

  static class AdapterStateReceiver extends BroadcastReceiver {

    public final ObservableEmitter emitter;

    public AdapterStateReceiver(ObservableEmitter emitter) {
      this.emitter = emitter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if ("android.nfc.action.ADAPTER_STATE_CHANGED".equals(intent.getAction())) {
        // Values follow NfcAdapter: 3 is STATE_ON and emits TRUE, and 4 is STATE_TURNING_OFF and
        // emits FALSE as soon as shutdown begins. 1 (STATE_OFF), 2 (STATE_TURNING_ON) and a
        // missing extra, which defaults to 1, emit nothing.
        int state = intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", 1);
        ObservableEmitter emitter = this.emitter;
        switch (state) {
          case 3:
            emitter.onNext(Boolean.TRUE);
            break;
          case 4:
            emitter.onNext(Boolean.FALSE);
            break;

        }
      }
    }
  }
}
