/*
 * Exercises EZ-Pay vehicle registration, listing, termination and the Discover entry point against
 * TestServer. Each test resets the server, seeds a user and one or more bank cards, and signs in.
 * It then either calls the app's data source directly or drives the setup, main, detail and
 * service activities through their views. idle and await bring asynchronous work back to the test
 * thread: idle pumps the main looper with short sleeps, and await subscribes to a Single and
 * repeats idle until a value or error arrives. step looks up a shown setup fragment by type, so
 * each stepper page can be driven through its fields.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.payment.EZPayEntity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice.EZPayServiceActivity;
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment;
import com.thoughtworks.ezlink.models.payment.EZPayRegisterRequest;
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailActivity;
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailFragment;
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailPresenter;
import com.thoughtworks.ezlink.workflows.main.ezpay.main.EZPayMainActivity;
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.EZPaySetupActivity;
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option.PaymentOptionFragment;
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationFragment;
import com.thoughtworks.ezlink.workflows.main.sof.ezpay.SOFSelectorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** EZ-Pay against the stub server: the vehicle list, its detail, and termination. */
@RunWith(RobolectricTestRunner.class)
public class EZPayTest {

    /**
     * Drains the main looper twenty times with a 50 ms sleep between rounds, about one second in
     * all, giving background threads time to post results back to the main thread.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(io.reactivex.Single<T> single) {
        // A one-slot array lets the lambdas store either the value or the error. A Single never
        // emits null, so a null slot means nothing has arrived yet.
        Object[] box = new Object[1];
        single.subscribe(v -> box[0] = v, e -> box[0] = e);
        // Runs up to 100 idle rounds. If nothing arrives, the slot stays null and null is
        // returned.
        for (int i = 0; i < 100 && box[0] == null; i++) idle();
        // An error is rethrown as an AssertionError, so the test fails with the cause attached.
        if (box[0] instanceof Throwable) throw new AssertionError((Throwable) box[0]);
        return (T) box[0];
    }

    @Test
    public void registeredVehicleIsListedAndCanBeTerminated() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230001\",\"email\":\"amy@example.com\",\"password\":\"Password1\",\"nric\":\"S1234567D\"}");
        TestServer.post("_stub/sofs", "{\"owner\":\"91230001\",\"number\":\"4111111111111111\"}");
        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
        // The login reply is parsed with the Gson that the remote data source module provides,
        // then saved as the signed-in account.
        app.appComponent.accountUtil().saveAccount(new com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule().provideGson().fromJson(
                TestServer.post("_stub/login", "{\"mobile_or_email\":\"91230001\"}"), UserEntity.class), true);
        // An empty filter from the default builder is used; the first source of funds returned is
        // the single card seeded above.
        String sofId = EZPayTest.<java.util.List<com.thoughtworks.ezlink.models.sof.SOFEntity>>await(app.appComponent.dataSource().getSofEntities(new com.thoughtworks.ezlink.models.sof.SOFFilter.Builder().build())).get(0).sofId;
        // One request object is reused for both vehicles. Each await completes before
        // vehicleNumber is changed, so the second assignment cannot reach the first registration.
        EZPayRegisterRequest request = new EZPayRegisterRequest();
        request.setOwner(true);
        request.vehicleNumber = "SBA1234A";
        request.sofId = sofId;
        await(app.appComponent.dataSource().registerEZPay(request));
        request.vehicleNumber = "SBC3456C";
        await(app.appComponent.dataSource().registerEZPay(request));

        EZPayMainActivity main = Robolectric.buildActivity(EZPayMainActivity.class).setup().get();
        idle();
        RecyclerView cars = main.findViewById(R.id.recycler_view);
        assertEquals(2, cars.getAdapter().getItemCount());
        // Each vehicle shows in a row of its own on the screen.
        assertEquals(2, cars.getChildCount());
        // The second registered vehicle is expected in the row at index 1.
        assertEquals("SBC3456C", ((TextView) cars.getChildAt(1).findViewById(R.id.vehicle_number)).getText().toString());

        EZPayEntity entity = await(app.appComponent.dataSource().getEZPay("SBA1234A"));
        Intent intent = new Intent(app, EZPayDetailActivity.class).putExtra(EZPayDetailFragment.KEY, entity);
        EZPayDetailActivity detail = Robolectric.buildActivity(EZPayDetailActivity.class, intent).setup().get();
        idle();
        // The detail fragment is taken as the first fragment in the activity's manager.
        // Termination is triggered on its presenter directly rather than through a view.
        EZPayDetailFragment fragment = (EZPayDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        ((EZPayDetailPresenter) fragment.getPresenter()).terminateEZPay();
        idle();
        // The applied screen must be the next activity started, and the server must then report
        // the vehicle's status as "Terminated".
        assertEquals(EZPayAppliedActivity.class.getName(), shadowOf(fragment.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Terminated", await(app.appComponent.dataSource().getEZPay("SBA1234A")).status);
    }

    @Test
    public void setUp_aMalformedVehicleNumberIsRefused_aValidOneIsRegisteredWithTheCard() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230002\",\"email\":\"bo@example.com\",\"password\":\"Password1\",\"nric\":\"S1234567D\"}");
        TestServer.post("_stub/sofs", "{\"owner\":\"91230002\",\"number\":\"4111111111111111\"}");
        // Unlike the first test, sign-in goes through TestServer.signIn rather than saving a
        // parsed login reply.
        TestServer.signIn("91230002");
        EZPaySetupActivity setup = Robolectric.buildActivity(EZPaySetupActivity.class).setup().get();
        idle();
        VehicleInformationFragment vehicle = step(setup, VehicleInformationFragment.class);
        vehicle.rdOwner.performClick();
        // "1234SBA" is refused: the error text appears in the field's sub_info view and the
        // stepper stays on step 0.
        vehicle.edVehicleNumber.getEditText().setText("1234SBA");
        vehicle.btnNext.performClick();
        idle();
        assertEquals(setup.getString(R.string.invalid_vehicle_number), ((TextView) vehicle.edVehicleNumber.findViewById(R.id.sub_info)).getText().toString());
        assertEquals(0, setup.mStepperLayout.getCurrentStepPosition());

        // Correcting the same field and pressing Next again advances to step 1, the payment
        // option.
        vehicle.edVehicleNumber.getEditText().setText("SBA1234A");
        vehicle.btnNext.performClick();
        idle();
        assertEquals(1, setup.mStepperLayout.getCurrentStepPosition());
        // With only one bank card seeded, Next on the payment option registers the vehicle without
        // a card being chosen.
        step(setup, PaymentOptionFragment.class).requireView().findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(EZPayAppliedActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        assertEquals("SBA1234A", await(((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.dataSource().getEZPay("SBA1234A")).vehicleNo);
    }

    /** The second card chosen in the payment option's selector is the one the vehicle is registered on. */
    @Test
    public void setUp_theCardChosenInTheSelectorIsTheOneRegistered() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230003\",\"email\":\"cy@example.com\",\"password\":\"Password1\",\"nric\":\"S1234567D\"}");
        TestServer.post("_stub/sofs", "{\"owner\":\"91230003\",\"number\":\"4111111111111111\"}");
        // A second bank card gives the selector two entries to choose from.
        TestServer.post("_stub/sofs", "{\"owner\":\"91230003\",\"number\":\"4242424242424242\"}");
        TestServer.signIn("91230003");
        EZPaySetupActivity setup = Robolectric.buildActivity(EZPaySetupActivity.class).setup().get();
        idle();
        VehicleInformationFragment vehicle = step(setup, VehicleInformationFragment.class);
        vehicle.rdOwner.performClick();
        vehicle.edVehicleNumber.getEditText().setText("SBB2345B");
        vehicle.btnNext.performClick();
        idle();
        PaymentOptionFragment option = step(setup, PaymentOptionFragment.class);
        option.requireView().findViewById(R.id.select_sof_text).performClick();
        idle();
        // The selector dialog is found among the setup activity's fragments, the same way as the
        // stepper pages.
        SOFSelectorFragment selector = step(setup, SOFSelectorFragment.class);
        ViewGroup cards = selector.requireDialog().findViewById(R.id.sof_list);
        assertEquals(2, cards.getChildCount());
        // Choosing the second entry must close the selector, and the payment option's banner must
        // then show the last four digits of that card.
        cards.getChildAt(1).performClick();
        idle();
        assertEquals(false, selector.isAdded());
        TextView shown = ((ViewGroup) option.requireView().findViewById(R.id.sof_list_layout)).getChildAt(0).findViewById(R.id.singleChoiceBannerMask);
        assertEquals("**** 4242", shown.getText().toString());

        option.requireView().findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(EZPayAppliedActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        // The registered record carries the first six and last four digits of the chosen card,
        // which shows the second card was used rather than the first.
        assertEquals("424242******4242", await(((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.dataSource().getEZPay("SBB2345B")).maskedCardNumber);
    }

    /**
     * Returns the first fragment in the activity's manager that is an instance of type. Only
     * fragments added directly to that manager are searched, and a missing one fails the test.
     */
    private static <T> T step(EZPaySetupActivity setup, Class<T> type) {
        for (androidx.fragment.app.Fragment f : setup.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " is not shown");
    }

    @Test
    public void fromDiscover_theServicePageShowsEZPayAndOpensIt() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230028\",\"email\":\"ezpay@example.com\",\"password\":\"Password1\"}");
        TestServer.signIn("91230028");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Clicks the view of the bottom navigation's second menu item, as a tap would, rather than
        // selecting the item in code.
        home.getBottomNavigationView().findViewById(home.getBottomNavigationView().getMenu().getItem(1).getItemId()).performClick();
        TestServer.settle();
        // After settling, the pager's second fragment holds the page with the EZ-Pay service
        // entry.
        home.getPagerAdapter().getFragment(1).requireView().findViewById(R.id.service_ezpay).performClick();

        // The started intent is read from the application's shadow, not from the main activity's.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EZPayServiceActivity.class.getName(), service.getComponent().getClassName());
        EZPayServiceActivity page = Robolectric.buildActivity(EZPayServiceActivity.class, service).setup().get();
        TestServer.settle();
        // The service page's layout root is the first child of the content view. Its first child
        // must read "EZ-Pay", and clicking its third child must start EZPayMainActivity.
        ViewGroup shown = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("EZ-Pay", ((TextView) shown.getChildAt(0)).getText().toString());
        shown.getChildAt(2).performClick();
        assertEquals(EZPayMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
