/*
 * Runs one of several deferred tasks chosen by prefix, with target, extra and extra2 cast to
 * whatever that task needs. The tasks are: handing a trace, network or gauge metric to a
 * transport; logging a remote-config personalization choice to analytics; placing a balloon
 * tooltip's arrow; ending a location wait on timeout; and showing a reward dialog. Because the
 * three slots are untyped, a caller must pass objects that match the chosen case, or the cast
 * throws when run rather than when built. Any prefix outside 0 to 8 goes to the campaign reward
 * case.
 */
package com.alipay.iap.android.loglite.dispatch2

import android.content.Context
import android.graphics.Rect
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.room.QueryInterceptorDatabase
import com.alipay.iap.android.loglite.util.EditTextHelper
import com.alipay.iap.android.loglite.remoteconfig.FunctionAdapter2
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.Balloon
import com.thoughtworks.ezlink.utils.LocationUtils
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignActivity
import com.thoughtworks.ezlink.workflows.main.rewards.RewardDialog

class SwitchRunnable(
    val prefix: Int,
    val target: Any?,
    val extra: Any?,
    val extra2: Any?
) : Runnable {
    override fun run() {
        when (prefix) {
            0 -> {
                val db = target as QueryInterceptorDatabase
                val sqLiteQuery = (extra as String)
                val bindArgsCache = (extra2 as List<*>)
                // The query callback is never set here, so this path always fails.
                throw NullPointerException()
            }
            1 -> {
                SessionManager.b(target as SessionManager, extra as Context, extra2 as PerfSession)
            }
            2 -> {
                val transportManager = (target as TransportManager)
                val traceMetric = (extra as TraceMetric)
                val appState = (extra2 as ApplicationProcessState)
                // Cases 2 to 4 share one sequence: take the value from PerfMetric.A, call i on it,
                // pass its b field and the metric to a PerfMetric static, then hand it with the
                // app state to the transport's c; only the metric type and the static differ.
                val builder = PerfMetric.A()
                builder.i()
                PerfMetric.w(builder.b as PerfMetric, traceMetric)
                transportManager.c(builder, appState)
            }
            3 -> {
                val transportManager = (target as TransportManager)
                val networkRequestMetric = (extra as NetworkRequestMetric)
                val appState = (extra2 as ApplicationProcessState)
                val builder = PerfMetric.A()
                builder.i()
                PerfMetric.x(builder.b as PerfMetric, networkRequestMetric)
                transportManager.c(builder, appState)
            }
            4 -> {
                val transportManager = (target as TransportManager)
                val gaugeMetric = (extra as GaugeMetric)
                val appState = (extra2 as ApplicationProcessState)
                val builder = PerfMetric.A()
                builder.i()
                PerfMetric.v(builder.b as PerfMetric, gaugeMetric)
                transportManager.c(builder, appState)
            }
            5 -> {
                val biConsumer = (target as BiConsumer<*, *>)
                val str = (extra as String)
                val configContainer = (extra2 as ConfigContainer)
                // The consumer must be a FunctionAdapter2, or this cast throws.
                val personalization = (biConsumer as FunctionAdapter2).personalization
                // Without an analytics connector nothing is logged.
                val connector = personalization.a.get() as AnalyticsConnector?
                if (connector != null) {
                    val armsJson = configContainer.e
                    // Both the arms and configs objects must be non-empty, and the key must have
                    // an arm with a non-empty choiceId; otherwise the task ends silently.
                    if (armsJson.length() >= 1) {
                        val configsJson = configContainer.b
                        if (configsJson.length() >= 1) {
                            val arm = armsJson.optJSONObject(str)
                            if (arm != null) {
                                val choiceId = arm.optString("choiceId")
                                if (!choiceId.isEmpty()) {
                                    // Each choice id is logged only once per key.
                                    synchronized(personalization.b) {
                                        // The check and the put share one lock on the map, so two
                                        // runs for the same key and choice cannot both pass.
                                        // Example: key x is logged with choice c1, a later c1
                                        // returns early, and a later c2 replaces it and is logged.
                                        if (choiceId == personalization.b.get(str)) {
                                            return
                                        }
                                        personalization.b.put(str, choiceId)
                                    }
                                    // optString yields an empty string for absent fields, and
                                    // armIndex defaults to -1 when missing.
                                    val bundle = EditTextHelper.bundleOf("arm_key", str)
                                    bundle.putString("arm_value", configsJson.optString(str))
                                    bundle.putString("personalization_id", arm.optString("personalizationId"))
                                    bundle.putInt("arm_index", arm.optInt("armIndex", -1))
                                    bundle.putString("group", arm.optString("group"))
                                    val impl = connector as AnalyticsConnectorImpl
                                    // Two events go out: the assignment details first, then one
                                    // carrying only the choice id.
                                    impl.a(bundle, "fp", "personalization_assignment")
                                    val choiceBundle = Bundle()
                                    choiceBundle.putString("_fpid", choiceId)
                                    impl.a(choiceBundle, "fp", "_fpc")
                                }
                            }
                        }
                    }
                }
            }
            6 -> {
                val balloon = (target as Balloon)
                val view = (extra as View)
                val imgArrow = (extra2 as AppCompatImageView)
                val builder = balloon.b
                // Flip the arrow when the balloon ended up on the other side of the anchor.
                if (builder.p != ArrowOrientationRules.ALIGN_FIXED) {
                    // The anchor's visible rect is compared with the content's top-left screen
                    // point. Example: arrow TOP, content y 300, anchor bottom 350, so 300 < 350
                    // and the arrow becomes BOTTOM.
                    val anchorRect = Rect()
                    view.getGlobalVisibleRect(anchorRect)
                    val location = intArrayOf(0, 0)
                    balloon.d.contentView.getLocationOnScreen(location)
                    val vertical = builder.q
                    if (vertical == ArrowOrientation.TOP && location[1] < anchorRect.bottom) {
                        builder.b(ArrowOrientation.BOTTOM)
                    } else if (vertical == ArrowOrientation.BOTTOM && location[1] > anchorRect.top) {
                        builder.b(ArrowOrientation.TOP)
                    }
                    // The field is read again after builder.b may have run, and the horizontal
                    // checks act only when it holds START or END.
                    val horizontal = builder.q
                    if (horizontal == ArrowOrientation.START && location[0] < anchorRect.right) {
                        builder.b(ArrowOrientation.END)
                    } else if (horizontal == ArrowOrientation.END && location[0] > anchorRect.left) {
                        builder.b(ArrowOrientation.START)
                    }
                    balloon.i()
                }
                // Start and end swap in right-to-left layouts.
                var arrowOrientation = builder.q
                if (builder.T) {
                    arrowOrientation = when (arrowOrientation) {
                        ArrowOrientation.START -> ArrowOrientation.END
                        ArrowOrientation.END -> ArrowOrientation.START
                        else -> arrowOrientation
                    }
                }
                val body = balloon.c
                // Each orientation sets a rotation and puts the arrow at an edge of body.d,
                // shifted one pixel inward; the coordinate along that edge comes from balloon.e or
                // f with the anchor.
                when (arrowOrientation) {
                    ArrowOrientation.BOTTOM -> {
                        imgArrow.rotation = 180.0f
                        imgArrow.x = balloon.e(view)
                        imgArrow.y = body.d.y + body.d.height - 1
                        ViewCompat.D(imgArrow, 0.0f)
                        imgArrow.foreground = null
                    }
                    ArrowOrientation.TOP -> {
                        imgArrow.rotation = 0.0f
                        imgArrow.x = balloon.e(view)
                        imgArrow.y = body.d.y - builder.m + 1
                        imgArrow.foreground = null
                    }
                    ArrowOrientation.START -> {
                        imgArrow.rotation = -90.0f
                        imgArrow.x = body.d.x - builder.m + 1
                        imgArrow.y = balloon.f(view)
                        imgArrow.foreground = null
                    }
                    ArrowOrientation.END -> {
                        imgArrow.rotation = 90.0f
                        imgArrow.x = body.d.x + body.d.width - 1
                        imgArrow.y = balloon.f(view)
                        imgArrow.foreground = null
                    }
                    else -> {
                    }
                }
                // With builder.k false the arrow is GONE and takes no layout space.
                imgArrow.visibility = if (builder.k) View.VISIBLE else View.GONE
            }
            7 -> {
                val locationManager = (target as LocationManager)
                val locationListener = (extra as LocationListener)
                val fineLocationListener = (extra2 as LocationUtils.FineLocationListener)
                // Updates are removed before timeout is reported, so the listener gets no further
                // fixes afterwards.
                locationManager.removeUpdates(locationListener)
                fineLocationListener.timeout()
            }
            8 -> {
                val mainActivity = (target as MainActivity)
                // The two strings go to RewardDialog.show in order; case 8 shows it on the main
                // screen, every other unmatched value on the campaign screen.
                RewardDialog.show(mainActivity, extra as String, extra2 as String)
            }
            else -> {
                val campaignActivity = (target as CampaignActivity)
                RewardDialog.show(campaignActivity, extra as String, extra2 as String)
            }
        }
    }
}
