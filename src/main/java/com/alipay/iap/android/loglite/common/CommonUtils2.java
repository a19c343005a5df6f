/*
 * Static helpers that keep no state and each either forward to one library or platform call or
 * build a string. The size-style int helpers pass only the first argument to a library method and
 * add the other arguments to its result. The string helpers chain StringBuilder appends. The
 * checkNull-style helpers throw ClassCastException for any non-null argument.
 */
package com.alipay.iap.android.loglite.common;

import androidx.fragment.app.Fragment;

import com.alipay.iap.android.loglite.htmlparser.TagFlagSetter;
import com.google.android.gms.internal.clearcut.zzbn;
import com.google.android.gms.internal.clearcut.zzcn;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzjj;
import com.google.android.gms.internal.measurement.zzkj;
import com.google.android.gms.internal.vision.zzii;
import com.google.android.libraries.places.internal.zzael;
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;
import com.google.protobuf.CodedOutputStream;
import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;

import dagger.internal.Preconditions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.ArrayList;

import org.jsoup.parser.Tag;
import org.jsoup.select.Evaluator;

public abstract class CommonUtils2 {
    /**
     * The result is the library's value for inner plus inner2 and inner3. The sum is plain int
     * addition, so it wraps silently past Integer.MAX_VALUE. computeTagSize4 uses the same base
     * call with one more addend.
     */
    public static int computeVarintSize3(int inner, int inner2, int inner3) {
        return zzjj.a(inner) + inner2 + inner3;
    }
    public static int computeVarintSize4(int inner, int inner2, int inner3, int inner4) {
        return zzbn.R(inner) + inner2 + inner3 + inner4;
    }
    /**
     * The provider comes from appComponent alone. It goes through the same precondition call as
     * dataSource before it is returned.
     */
    public static BaseSchedulerProvider provideSchedulerProvider(DataSource dataSource, AppComponent appComponent) {
        Preconditions.c(dataSource);
        BaseSchedulerProvider baseSchedulerProvider = appComponent.getBaseSchedulerProvider();
        Preconditions.c(baseSchedulerProvider);
        return baseSchedulerProvider;
    }
    /**
     * getClass() on schedulerProvider throws NullPointerException when it is null. That happens
     * before the AndroidSchedulers main-thread scheduler is handed to the single's h method.
     */
    public static SingleObserveOn observeOnMain(SchedulerProvider schedulerProvider, SingleSubscribeOn singleSubscribeOn) {
        schedulerProvider.getClass();
        return singleSubscribeOn.h(AndroidSchedulers.mainThread());
    }
    /**
     * The library call runs first with the key's name(), count and the list, and only then is the
     * element read. get throws IndexOutOfBoundsException for an index outside the list as it
     * stands after that call.
     */
    public static Object getListItem(zzbl key, int count, ArrayList arrayList, int index) {
        zzh.g(key.name(), count, arrayList);
        return arrayList.get(index);
    }
    public static Object applyEvaluator(org.jsoup.select.a function, Evaluator evaluator) {
        return function.apply(evaluator);
    }
    /**
     * new StringBuilder(str) throws NullPointerException for a null str, while null later
     * arguments are appended as the text null. For example, concatWithInt("id", 7, "x") returns
     * "id7x". concatTwo, concatThree and concatFive follow the same rule.
     */
    public static String concatWithInt(String str, int number, String str2) {
        return new StringBuilder(str).append(number).append(str2).toString();
    }
    public static String concatTwo(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }
    public static String concatThree(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }
    public static String concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }
    /**
     * Appends to the caller's builder, so sb keeps the added text. It returns the whole builder
     * content, not just the new part: a builder holding "n=" with 3 and ";" yields "n=3;".
     */
    public static String appendIntAndString(StringBuilder sb, int number, String str) {
        sb.append(number);
        sb.append(str);
        return sb.toString();
    }
    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }
    /**
     * Unlike the concat helpers, this starts from an empty builder, so a null str becomes the text
     * null instead of throwing. The builder is returned open for further appends.
     */
    public static StringBuilder newBuilderWith(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }
    /**
     * Returns normally only for null; any non-null fragment raises ClassCastException.
     * checkNullClearcut and checkNullMeasurement use the same pattern.
     */
    public static void checkFragmentNull(Fragment fragment) {
        if (fragment != null) {
            throw new ClassCastException();
        }
    }
    public static void acceptTag(TagFlagSetter tagFlagSetter, Tag tag) {
        tagFlagSetter.accept(tag);
    }
    public static void checkNullClearcut(zzcn value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }
    public static void checkNullMeasurement(zzkj value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }
    /**
     * The value from timer's a method goes to the first builder's j method before the second
     * builder is passed to the util's c method.
     */
    public static void applyTimerToMetrics(Timer timer, NetworkRequestMetricBuilder networkRequestMetricBuilder, NetworkRequestMetricBuilder networkRequestMetricBuilder2) {
        networkRequestMetricBuilder.j(timer.a());
        NetworkRequestMetricBuilderUtil.c(networkRequestMetricBuilder2);
    }
    /**
     * Returns nothing, so the caller reads the result from sb itself.
     */
    public static void appendFourStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }
    /**
     * Same shape as computeSizeAlt4 with one addend fewer. The size helpers differ only in which
     * library method supplies the first term.
     */
    public static int computeTagSize3(int inner, int inner2, int inner3) {
        return zzael.zzA(inner) + inner2 + inner3;
    }
    public static int computeTagSize4(int inner, int inner2, int inner3, int inner4) {
        return zzjj.a(inner) + inner2 + inner3 + inner4;
    }
    public static int computeVisionSize4(int inner, int inner2, int inner3, int inner4) {
        return zzii.x(inner) + inner2 + inner3 + inner4;
    }
    public static int computeSizeAlt4(int inner, int inner2, int inner3, int inner4) {
        return zzael.zzA(inner) + inner2 + inner3 + inner4;
    }
    /**
     * CodedOutputStream supplies the first term. As with the others, only inner goes through the
     * library call; inner2 to inner4 are added unchanged.
     */
    public static int computeCodedSize4(int inner, int inner2, int inner3, int inner4) {
        return CodedOutputStream.t(inner) + inner2 + inner3 + inner4;
    }
}
