package com.thoughtworks.ezlink.workflows.main.ezpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.payment.EZPayEntity;
import com.thoughtworks.ezlink.models.payment.EZPayRegisterRequest;
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailActivity;
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailFragment;
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailPresenter;
import com.thoughtworks.ezlink.workflows.main.ezpay.main.EZPayMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** EZ-Pay against the stub server: the vehicle list, its detail, and termination. */
@RunWith(RobolectricTestRunner.class)
public class EZPayTest {

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(io.reactivex.Single<T> single) {
        Object[] box = new Object[1];
        single.subscribe(v -> box[0] = v, e -> box[0] = e);
        for (int i = 0; i < 100 && box[0] == null; i++) idle();
        if (box[0] instanceof Throwable) throw new AssertionError((Throwable) box[0]);
        return (T) box[0];
    }

    @Test
    public void registeredVehicleIsListedAndCanBeTerminated() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230001\",\"email\":\"amy@example.com\",\"password\":\"Password1\",\"nric\":\"S1234567D\"}");
        TestServer.post("_stub/sofs", "{\"owner\":\"91230001\",\"number\":\"4111111111111111\"}");
        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
        app.appComponent.accountUtil().saveAccount(new com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule().provideGson().fromJson(
                TestServer.post("_stub/login", "{\"mobile_or_email\":\"91230001\"}"), UserEntity.class), true);
        String sofId = EZPayTest.<java.util.List<com.thoughtworks.ezlink.models.sof.SOFEntity>>await(app.appComponent.dataSource().getSofEntities(new com.thoughtworks.ezlink.models.sof.SOFFilter.Builder().build())).get(0).sofId;
        EZPayRegisterRequest request = new EZPayRegisterRequest();
        request.setOwner(true);
        request.vehicleNumber = "SBA1234A";
        request.sofId = sofId;
        await(app.appComponent.dataSource().registerEZPay(request));

        EZPayMainActivity main = Robolectric.buildActivity(EZPayMainActivity.class).setup().get();
        idle();
        RecyclerView cars = main.findViewById(R.id.recycler_view);
        assertEquals(1, cars.getAdapter().getItemCount());

        EZPayEntity entity = await(app.appComponent.dataSource().getEZPay("SBA1234A"));
        Intent intent = new Intent(app, EZPayDetailActivity.class).putExtra(EZPayDetailFragment.KEY, entity);
        EZPayDetailActivity detail = Robolectric.buildActivity(EZPayDetailActivity.class, intent).setup().get();
        idle();
        EZPayDetailFragment fragment = (EZPayDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        ((EZPayDetailPresenter) fragment.getPresenter()).terminateEZPay();
        idle();
        assertEquals(EZPayAppliedActivity.class.getName(), shadowOf(fragment.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Terminated", await(app.appComponent.dataSource().getEZPay("SBA1234A")).status);
    }
}
