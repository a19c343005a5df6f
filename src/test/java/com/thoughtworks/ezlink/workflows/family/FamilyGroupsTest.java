/*
 * Exercises the family-group features end to end under Robolectric, with the app's own data layer
 * and screens running against TestServer. Before each test, seed empties the server and registers
 * two users. signIn builds a separate repository and account for one mobile number. createGroup,
 * invite and an accept call then bring the group to the state a test needs. The tests either call
 * the repositories directly, with get and answer pumping the main looper until a reply arrives, or
 * open MainActivity and drive its lists. To find a list's rows they force a layout, pick rows by
 * binding type and click through. readsAsDrawn renders a page and checks the contrast of each
 * visible text, and CardDetailTest calls it too.
 */
package com.thoughtworks.ezlink.workflows.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataRepository_Factory;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.Result;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.data.source.UserProfileRepository_Factory;
import com.thoughtworks.ezlink.data.source.local.LocalUserProfileDataSource;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSource;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.data.source.remote.RemoteException;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.card.UserConsentRequest;
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationRequest;
import com.thoughtworks.ezlink.models.family.AddFamilyMemberRequest;
import com.thoughtworks.ezlink.models.family.AddFamilyMemberResponse;
import com.thoughtworks.ezlink.models.family.CreateGroupResponse;
import com.thoughtworks.ezlink.models.family.FamilyGroupResponse;
import com.thoughtworks.ezlink.models.family.GetFamilyMemberResponse;
import com.thoughtworks.ezlink.models.family.GetInviteResponse;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.databinding.EpoxyCreateGroupButtonBinding;
import com.thoughtworks.ezlink.databinding.EpoxyCreateGroupButtonBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyFamilyGroupBinding;
import com.thoughtworks.ezlink.databinding.EpoxyFamilyGroupBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyGroupInfoGroupNameBinding;
import com.thoughtworks.ezlink.databinding.EpoxyGroupInfoMemberBinding;
import com.thoughtworks.ezlink.databinding.EpoxyGroupInvitationBinding;
import com.thoughtworks.ezlink.databinding.EpoxyMemberBinding;
import com.thoughtworks.ezlink.databinding.EpoxyMemberBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyNoCardBinding;
import com.thoughtworks.ezlink.workflows.family.managecards.ManageCardsFragment;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoFragment;
import com.thoughtworks.ezlink.workflows.family.joingroup.CardComparator;
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.MemberDetailsCardAdapter;
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.MemberActionListener;
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.MemberDetailFragment;
import com.thoughtworks.ezlink.utils.truetime.TrueTimeManager;
import com.thoughtworks.ezlink.workflows.family.creategroup.CreateGroupViewModel;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoViewModel;
import com.thoughtworks.ezlink.workflows.family.intro.FamilyIntroActivity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.MyTalritixParentFragment;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MyFamilyFragment;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.PageMode;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.SOFTopupActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt.AbtTopupFragment;

import org.junit.Before;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Family groups through the real view models, DataRepository and Retrofit client against the stub
 * server: a head of family creates a group and invites a member, who accepts as a second user. Signed in on
 * the app, the invitee sees the invitation on the My family page, and accept opens the join flow. The head opens a
 * member's detail, with the transactions of the card the member shares (and tops that card up from there), and the
 * group's "Manage group" page from the same page.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyGroupsTest {
    /**
     * Both numbers go into the stub's JSON as strings and into requests through Integer.parseInt,
     * which works because eight digits stay well below Integer.MAX_VALUE (2147483647).
     */
    private static final String HOF = "91110001", MEMBER = "91110002";
    /**
     * signIn also hands this Gson to provideRetrofit, so the test parses the stub login reply with
     * the same configuration the client uses for every response.
     */
    private final Gson gson = new RemoteDataSourceModule().provideGson();

    @Before
    public void seed() {
        // TestServer holds its state statically across tests, so it must be reset first.
        // theMemberPageHeaderReadsAsDrawn calls seed again partway through to start a second
        // scenario from empty.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"" + HOF + "\",\"email\":\"ann@example.com\",\"password\":\"Password1\",\"first_name\":\"Ann\"}");
        TestServer.post("_stub/users", "{\"mobile\":\"" + MEMBER + "\",\"email\":\"ben@example.com\",\"password\":\"Password1\",\"first_name\":\"Ben\"}");
    }

    /** The app's data layer signed in as the user with this mobile number. */
    private Session signIn(String mobile) {
        // Each call builds its own profile repository, account and HTTP stack, so one test can
        // hold a head and a member side by side. Both still share the one Robolectric application
        // context.
        Context context = RuntimeEnvironment.getApplication();
        UserProfileDataSource profile = (UserProfileDataSource)
                new UserProfileRepository_Factory(() -> new LocalUserProfileDataSource(context)).get();
        AccountUtil account = new AccountUtil(context, null, profile);
        // The account must hold the logged-in user before the OkHttp client is built on the next
        // lines, because that client is given this account.
        account.saveAccount(gson.fromJson(TestServer.post("_stub/login", "{\"mobile_or_email\":\"" + mobile + "\"}"), UserEntity.class), false);
        RemoteDataSourceModule module = new RemoteDataSourceModule();
        // TrueTimeManager is built from the same profile and the module's clock, so the client's
        // time source uses the same profile as the account.
        RemoteDataSource remote = new RemoteDataSource(module.provideRetrofit(gson, module.provideOkHttpClient(
                account, gson, new TrueTimeManager(profile, module.provideTrueClock()))), new EventBus());
        // The second provider yields null, so the repository is built without that source. The raw
        // Provider is cast to DataSource when the Session is made.
        javax.inject.Provider<?> repository = new DataRepository_Factory(() -> remote, () -> null, () -> account, () -> profile);
        return new Session((DataSource) repository.get(), account);
    }

    /**
     * Holds the repository the tests call and the account it was built with. Both fields are final
     * and set once.
     */
    private static final class Session {
        final DataSource data;
        final AccountUtil account;

        Session(DataSource data, AccountUtil account) {
            this.data = data;
            this.account = account;
        }
    }

    /** Runs the main looper (where the data layer answers) until the request has answered. */
    private static <T> T get(io.reactivex.Single<T> single) throws InterruptedException {
        // A one-element array lets the lambdas record a result while staying effectively final.
        // Either the value or the error lands there.
        Object[] last = new Object[1];
        single.subscribe(v -> last[0] = v, e -> last[0] = e);
        // The loop makes at most 500 rounds of 20 ms, about ten seconds plus idle time. Idling the
        // main looper delivers results that are observed on the main thread. Because an RxJava 2
        // Single cannot emit null, a null still in place after the loop means a time-out, and the
        // method then returns null.
        for (int i = 0; i < 500 && last[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A failed request fails the test here, with the cause attached, instead of handing an
        // exception object back as a value.
        if (last[0] instanceof Throwable) throw new AssertionError((Throwable) last[0]);
        @SuppressWarnings("unchecked") T value = (T) last[0];
        return value;
    }

    /** Runs the main looper until the view model's request has answered. */
    @SuppressWarnings("unchecked")
    private static <T> Result<T> answer(LiveData<Result<T>> live) throws InterruptedException {
        Object[] last = new Object[1];
        // observeForever needs no lifecycle owner, so the LiveData counts as active and delivers
        // without any screen.
        Observer<Result<T>> observer = r -> last[0] = r;
        live.observeForever(observer);
        // Loading states are skipped, so the loop waits for the first Success or Error. If neither
        // arrives within the 500 rounds, the last value is returned, which may be Loading or null.
        for (int i = 0; i < 500 && (last[0] == null || last[0] instanceof Result.Loading); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Removing the observer stops later emissions from writing into the array after the method
        // has returned.
        live.removeObserver(observer);
        return (Result<T>) last[0];
    }

    private String createGroup(Session hof) throws InterruptedException {
        CreateGroupViewModel create = new CreateGroupViewModel(hof.data, hof.account);
        // Takes the view model's current creation state and replaces its fields positionally. The
        // group is named "Tan family", and the head's number goes in as an int. invite later
        // checks that name.
        create.getGroupCreation().setValue(create.getGroupCreation().getValue().copy(3, true, true, true, null, "Tan family", "Ann", Integer.parseInt(HOF)));
        Result<CreateGroupResponse> created = answer(create.createGroup(null));
        // An Error result fails the test here with a ClassCastException, because the cast to
        // Success is not guarded.
        return ((Result.Success<CreateGroupResponse>) created).data.getGroupUuid();
    }

    private GroupInfoViewModel groupInfo(Session session, String groupId, PageMode mode) {
        // Each call makes a new view model, so nothing carries over between calls. The id and page
        // mode must be set before deleteGroup or leaveGroup is called.
        GroupInfoViewModel info = new GroupInfoViewModel(session.data);
        info.setGroupId(groupId);
        info.setPageMode(mode);
        return info;
    }

    private String invite(Session hof, Session member, String groupId) throws InterruptedException {
        // Invites exactly one number, so only the first response entry is checked. A subCode of 0
        // is what every test here expects of a successful send.
        List<AddFamilyMemberResponse> sent = get(hof.data.addFamilyMembers(
                new AddFamilyMemberRequest(groupId, Collections.singletonList(Integer.parseInt(MEMBER)))));
        assertEquals(Integer.valueOf(0), sent.get(0).getSubCode());
        // The invitation is read back as the invitee, by the invitee's mobile. Only the first
        // entry is used, both for the name check and for the uuid returned.
        List<GetInviteResponse> invites = get(member.data.getInvites(MEMBER));
        assertEquals("Tan family", invites.get(0).getGroupName());
        return invites.get(0).getInviteUuid();
    }

    @Test
    public void createInviteAcceptAndBothSeeTheGroup() throws Exception {
        Session hof = signIn(HOF), member = signIn(MEMBER);
        String groupId = createGroup(hof);
        String invite = invite(hof, member, groupId);
        get(member.data.acceptRejectInvitation(new AcceptRejectInvitationRequest(null, true, invite, "Ben", Integer.parseInt(MEMBER))));

        // The member's group list is checked from the member's own session, while the roster is
        // checked through the head's session.
        assertEquals(groupId, get(member.data.groupList()).get(0).getGroupUuid());
        List<GetFamilyMemberResponse> list = get(hof.data.getFamilyMembers(groupId));
        assertEquals(2, list.size());
        // The status is read from the roster's second entry, index 1, not its first.
        assertEquals("ACTIVE", list.get(1).getStatus());
    }

    @Test
    public void declinedInvitationLeavesTheMemberOutAndOnlyTheHeadDeletes() throws Exception {
        Session hof = signIn(HOF), member = signIn(MEMBER);
        String groupId = createGroup(hof);
        get(member.data.acceptRejectInvitation(new AcceptRejectInvitationRequest(null, false, invite(hof, member, groupId), "Ben", null)));
        assertTrue(get(member.data.groupList()).isEmpty());

        // The same member can be invited again to the same group after declining.
        String again = invite(hof, member, groupId);
        get(member.data.acceptRejectInvitation(new AcceptRejectInvitationRequest(null, true, again, "Ben", null)));
        // The member's session, in MEMBER mode, asks to delete the group, and the server refuses.
        // The cast chain fails with a ClassCastException if the result is a Success instead.
        Result<?> refused = answer(groupInfo(member, groupId, PageMode.MEMBER).deleteGroup(groupId));
        assertEquals("E449", ((RemoteException) ((Result.Error) refused).throwable).getErrorCode());
    }

    /** Declining, from a notification, an invitation the server no longer holds: the user is told why, and the
     * invitation is not taken as declined. */
    @Test
    public void aFailedDeclineFromANotificationIsReportedNotTakenAsDeclined() {
        // This test signs in through TestServer.signIn rather than signIn above, because the
        // activity builds its own data layer.
        TestServer.signIn(MEMBER);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.settle();
        // The extras arrive through newIntent on the running activity, as a notification tap would
        // deliver them. The invite uuid is given as a JSON object.
        app.newIntent(new Intent().putExtra("args_notification_action", "FA_DECLINE_INVITATION")
                .putExtra("args_invite_uuid", "{\"inviteUuid\":\"GONE\"}"));
        // Settles up to ten times, stopping as soon as any toast has been shown.
        for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) TestServer.settle();
        assertEquals("Invitation not found.", ShadowToast.getTextOfLatestToast());
        // Boolean.TRUE.equals makes a null value pass as well, so both "never set" and false count
        // as not handled.
        assertFalse(Boolean.TRUE.equals(app.get().addMemberViewModel.invitationHandled.getValue()));
    }

    @Test
    public void headRemovesAMemberAndAMemberLeaves() throws Exception {
        Session hof = signIn(HOF), member = signIn(MEMBER);
        String groupId = createGroup(hof);
        get(member.data.acceptRejectInvitation(new AcceptRejectInvitationRequest(null, true, invite(hof, member, groupId), "Ben", null)));
        // In HOF mode, leaveGroup with the member's number removes that member. The member's group
        // list then comes back empty.
        assertTrue(answer(groupInfo(hof, groupId, PageMode.HOF).leaveGroup(Integer.parseInt(MEMBER))) instanceof Result.Success);
        assertTrue(get(member.data.groupList()).isEmpty());

        get(member.data.acceptRejectInvitation(new AcceptRejectInvitationRequest(null, true, invite(hof, member, groupId), "Ben", null)));
        // In MEMBER mode the member passes her own number to leave. Afterwards the head's roster
        // holds a single entry.
        assertTrue(answer(groupInfo(member, groupId, PageMode.MEMBER).leaveGroup(Integer.parseInt(MEMBER))) instanceof Result.Success);
        assertEquals(1, get(hof.data.getFamilyMembers(groupId)).size());
    }

    /** The signed-in user's My family page, as the second page of the My cards tab shows it. */
    private static MainActivity myFamilyPage(String mobile) {
        // Signs in for the app under test, which then builds its own data layer on setup.
        TestServer.signIn(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        MyTalritixParentFragment parent = CardDetailTest.find(main.getSupportFragmentManager(), MyTalritixParentFragment.class);
        ((ViewPager2) parent.requireView().findViewById(R.id.pager)).setCurrentItem(1, false);
        TestServer.settle();
        return main;
    }

    /** The first row of the list (of the fragment of that type) whose binding is of this type, laid out as on screen. */
    private static <T extends ViewDataBinding> T row(MainActivity main, Class<? extends androidx.fragment.app.Fragment> page, Class<T> type) {
        // Makes up to ten rounds. Each round finds the fragment and its list again, because a
        // settle can replace the view.
        for (int i = 0; i < 10; i++) {
            RecyclerView list = find(CardDetailTest.find(main.getSupportFragmentManager(), page).requireView(), RecyclerView.class);
            // Measuring and laying out to a fixed 1080 by 20000 pixels makes the RecyclerView bind
            // rows here. The tall height lets far more rows than a screenful exist as children.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            for (int r = 0; r < list.getChildCount(); r++) {
                ViewDataBinding b = DataBindingUtil.getBinding(list.getChildAt(r));
                // The first child in layout order whose binding matches the type is returned. Rows
                // without a data binding give null and are skipped.
                if (type.isInstance(b)) return type.cast(b);
            }
            TestServer.settle();
        }
        // Reached only after ten rounds without a match. The message names the binding type.
        throw new AssertionError("no " + type.getSimpleName() + " row");
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView met, the view itself
     * included. It returns null if there is none.
     */
    private static RecyclerView find(View view, Class<RecyclerView> type) {
        if (type.isInstance(view)) return type.cast(view);
        // The instanceof test in the loop condition lets a plain View end the search without a
        // cast.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** On the head's My family page, the group's members unfolded and the member's detail opened. */
    private static MemberDetailFragment openMember(MainActivity main) {
        // A click on the group row's statusText unfolds its members, and the settle lets the
        // member rows appear.
        row(main, MyFamilyFragment.class, EpoxyFamilyGroupBinding.class).statusText.performClick();
        TestServer.settle();
        ((EpoxyMemberBindingImpl) row(main, MyFamilyFragment.class, EpoxyMemberBinding.class)).getCardView().performClick();
        TestServer.settle();
        // The fragment is looked up by its tag. The cast gives null rather than failing if the
        // detail was not opened.
        return (MemberDetailFragment) main.getSupportFragmentManager().findFragmentByTag("MemberDetailFragment");
    }

    /** The member page's shown texts among its header, status, expiry, share link, no-card texts, cards label and consent warning. */
    private static String shown(MemberDetailFragment detail) {
        StringBuilder texts = new StringBuilder();
        // The ids are read in this fixed order. The expected strings in the tests list texts in
        // the same order, each followed by a bar.
        for (int id : new int[] {R.id.tvMemberName, R.id.tvMemberMobileNo, R.id.tvResponseStatus, R.id.tvInviteExpireDate,
                R.id.tvShareDownloadLink, R.id.tvNoCardYet, R.id.tvNoCardShared, R.id.tvNumOfCardsLabel, R.id.tvMemberConsentWarning}) {
            TextView view = detail.requireView().findViewById(id);
            // isShown needs the view and every ancestor to be visible, so texts inside hidden
            // sections are left out. An id missing from the layout would throw a
            // NullPointerException here.
            if (view.isShown()) texts.append(view.getText()).append('|');
        }
        return texts.toString();
    }

    /** Invited members who have not answered: one with an account awaits the answer, one without is offered the app. */
    @Test
    public void theHeadOpensPendingMembers_withAndWithoutAnAccount() throws Exception {
        Session hof = signIn(HOF);
        // The expiry text sits between the status and the rest in both expected strings, so it is
        // built once with its bars included.
        String groupId = createGroup(hof), expiry = "|Invitation expires in 7 days|";
        get(hof.data.addFamilyMembers(new AddFamilyMemberRequest(groupId, Collections.singletonList(91110009))));
        assertEquals("91110009|91110009|This member has no account yet." + expiry + "Share the app download link|No card yet|",
                shown(openMember(myFamilyPage(HOF))));
        invite(hof, signIn(MEMBER), groupId);
        // A fresh My family page is built for this check, so the second reading starts from newly
        // loaded data after the second invite.
        assertEquals("Ben|" + MEMBER + "|Pending response" + expiry + "No card yet|", shown(openMember(myFamilyPage(HOF))));
    }

    @Test
    public void theHeadOpensAMembersDetailAndManagesTheGroup() throws Exception {
        Session hof = signIn(HOF), member = signIn(MEMBER);
        String groupId = createGroup(hof);
        get(member.data.acceptRejectInvitation(new AcceptRejectInvitationRequest(null, true, invite(hof, member, groupId), "Ben", Integer.parseInt(MEMBER))));
        MainActivity main = myFamilyPage(HOF);

        // An active member who shares no cards shows only name, number and the no-card-shared
        // text.
        assertEquals("Ben|" + MEMBER + "|No card shared|", shown(openMember(main)));
        // Pops the member detail synchronously, so the My family page's list is current for the
        // next row lookup.
        main.getSupportFragmentManager().popBackStackImmediate();

        ((EpoxyFamilyGroupBindingImpl) row(main, MyFamilyFragment.class, EpoxyFamilyGroupBinding.class)).getHeaderLabel().performClick();
        TestServer.settle();
        EpoxyGroupInfoGroupNameBinding name = row(main, GroupInfoFragment.class, EpoxyGroupInfoGroupNameBinding.class);
        assertEquals("Tan family", name.groupNameText.getText().toString());
        // getCompoundDrawables returns the start, top, end and bottom drawables in that order, so
        // index 2 is the one after the text.
        assertTrue("the arrow to change the name", name.groupNameText.getCompoundDrawables()[2] instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** The head opens a member's detail from the group's page and removes her there: back on that page, she is gone. */
    @Test
    public void theHeadRemovesAMemberOpenedFromTheGroupPage_thePageNoLongerListsHer() throws Exception {
        Session hof = signIn(HOF), member = signIn(MEMBER);
        String groupId = createGroup(hof);
        get(member.data.acceptRejectInvitation(new AcceptRejectInvitationRequest(null, true, invite(hof, member, groupId), "Ben", Integer.parseInt(MEMBER))));
        MainActivity main = myFamilyPage(HOF);
        ((EpoxyFamilyGroupBindingImpl) row(main, MyFamilyFragment.class, EpoxyFamilyGroupBinding.class)).getHeaderLabel().performClick();
        TestServer.settle();
        GroupInfoFragment info = CardDetailTest.find(main.getSupportFragmentManager(), GroupInfoFragment.class);
        // Called only to wait until the group page shows a member row. Its result is not needed.
        row(main, GroupInfoFragment.class, EpoxyGroupInfoMemberBinding.class);
        RecyclerView rows = find(info.requireView(), RecyclerView.class);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewDataBinding b = DataBindingUtil.getBinding(rows.getChildAt(r));
            // Calls the click listener of each row that is not the head's directly, passing the
            // row's root view, and so opens the member dialog.
            if (b instanceof EpoxyGroupInfoMemberBinding && !((EpoxyGroupInfoMemberBinding) b).memberCell.isHOF()) ((EpoxyGroupInfoMemberBinding) b).clickListener.onClick(b.getRoot());
        }
        // The dialog's view_cards button opens the member's detail over the group page.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_cards).performClick();
        TestServer.settle();
        MemberDetailFragment detail = (MemberDetailFragment) main.getSupportFragmentManager().findFragmentByTag("MemberDetailFragment");
        // Calls the detail's action callback as a dialog button press would, with a null dialog
        // and 0 for both the which argument and the last constructor argument.
        new MemberActionListener(detail, detail.getMemberCell(), "Ben", 0).onClick(null, 0);
        TestServer.settle();
        // The group page's first header cell keeps its own count, so 0 shows that the page was
        // updated on returning, not only the server.
        assertEquals(0, info.getGroupInfoViewModel().getHeaderCells().getFirst().getCount());
    }

    /** A member's Motoring card bears the motoring-use-only label, without the bus and shopping icons. */
    @Test
    public void aMembersMotoringCard_isLabelledForMotoringUseOnly() {
        Context context = RuntimeEnvironment.getApplication();
        MemberDetailsCardAdapter.TalriTixItemWrapper item = new MemberDetailsCardAdapter.TalriTixItemWrapper();
        // The adapter binds from the wrapped CardEntity, so the entity must be set before the can
        // and profileType fields are written.
        item.setCardEntity(new CardEntity());
        item.getCardEntity().can = "1000200030004003";
        item.getCardEntity().profileType = "Motoring";
        // view type 1: the stored-value (CBT) card
        MemberDetailsCardAdapter.BaseViewHolder holder = new MemberDetailsCardAdapter(context).onCreateViewHolder(new android.widget.FrameLayout(context), 1);
        holder.bind(context, item);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.motoring_use_only).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.bus_icon).getVisibility());
    }

    /** A member's cards arrive twice in quick succession (one card, then two): the list is told of just the rows it holds. */
    @Test
    public void aMembersCardsSetTwiceQuickly_theListIsToldOfTheRowsItHolds() throws Exception {
        MemberDetailsCardAdapter adapter = new MemberDetailsCardAdapter(RuntimeEnvironment.getApplication());
        // Holds the net row count announced to observers: inserted counts add and removed counts
        // subtract.
        int[] told = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
        });
        CardEntity first = new CardEntity(), second = new CardEntity();
        second.can = "1000200030004002";
        adapter.setData(Collections.singletonList(first));
        // Two setData calls in a row. Announcing one insert and then two more would give a net of
        // 3. Announcing one, removing it and inserting two, or inserting one and then one more,
        // gives the 2 the test expects.
        adapter.setData(java.util.Arrays.asList(first, second));
        // Idles the main looper every 50 ms for up to 5 seconds until the adapter holds two rows,
        // since the update can land after setData returns.
        for (int waited = 0; adapter.getItemCount() < 2 && waited < 5000; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, told[0]);
    }

    /** Cards to share are sorted by name; one never named comes first instead of failing the sort. */
    @Test
    public void cardsToShareSortByName_anUnnamedOneFirst() {
        CardEntity named = new CardEntity(), unnamed = new CardEntity();
        named.cardName = "Bus card";
        List<CardEntity> cards = new java.util.ArrayList<>(java.util.Arrays.asList(named, unnamed));
        // One card has no name. With CardComparator the sort finishes without throwing, and the
        // unnamed card comes first.
        Collections.sort(cards, new CardComparator());
        assertEquals(null, cards.get(0).cardName);
    }

    /** The member's transaction list as the head sees it: the member joined sharing an ABT card with these
     * transactions (time, cents, place), and the cards 4011 and 4012 when she has them, laid out as on screen
     * once its rows have loaded. */
    private RecyclerView sharedCardsTransactions(String... txns) throws Exception {
        String can = "1000200030004001";
        Session hof = signIn(HOF), member = signIn(MEMBER);
        // Registers the card on the server as an ABT card owned by the member before she joins.
        TestServer.post("_stub/cards", "{\"can\":\"" + can + "\",\"type\":\"ABT\",\"owner\":\"" + MEMBER + "\"}");
        // Reads the arguments three at a time as time, cents and place. A count that is not a
        // multiple of three would index past the end of the array.
        for (int i = 0; i < txns.length; i += 3) {
            TestServer.post("_stub/card-txns", "{\"can\":\"" + can + "\",\"at\":\"" + txns[i] + "\",\"amount\":\"" + txns[i + 1] + "\",\"merchant\":\"" + txns[i + 2] + "\"}");
        }
        String groupId = createGroup(hof);
        get(member.data.acceptRejectInvitation(new AcceptRejectInvitationRequest(java.util.Arrays.asList(can, "1000200030004011", "1000200030004012"),
                true, invite(hof, member, groupId), "Ben", Integer.parseInt(MEMBER))));
        MemberDetailFragment detail = openMember(myFamilyPage(HOF));
        RecyclerView list = detail.viewDataBinding.rvTransaction;
        // Waits for a title row plus a date row and a transaction row per transaction. For two
        // transactions that is 1 + 2 * 2 = 5 children. The wait also ends when the no-cards panel
        // shows, or after ten rounds.
        for (int i = 0; i < 10 && list.getChildCount() < 1 + txns.length / 3 * 2
                && detail.viewDataBinding.llNoCards.getVisibility() != View.VISIBLE; i++) {
            // Forces a layout each round so the RecyclerView binds its rows, as row() does.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            TestServer.settle();
        }
        // Returned even if the rows never arrived, so the caller's checks decide whether the test
        // fails.
        return list;
    }

    /** The head opens a member who shares a card, and sees that card's transactions, newest day first.
     * She shares two more cards and refused to show her journeys: the page warns of it, and swiping to
     * each card shows its place and its own rows. */
    @Test
    public void theHeadOpensAMemberSharingACard_itsTransactionsAreListed() throws Exception {
        // The two extra cards each carry one transaction of -200 cents and must exist before the
        // helper's member accepts and shares them.
        for (String[] card : new String[][] {{"1000200030004011", "Cafe"}, {"1000200030004012", "Florist"}}) {
            TestServer.post("_stub/cards", "{\"can\":\"" + card[0] + "\",\"type\":\"ABT\",\"owner\":\"" + MEMBER + "\"}");
            TestServer.post("_stub/card-txns", "{\"can\":\"" + card[0] + "\",\"at\":\"2026-10-22T10:00:00\",\"amount\":\"-200\",\"merchant\":\"" + card[1] + "\"}");
        }
        get(signIn(MEMBER).data.updateUserConsent(new UserConsentRequest(false, "TRANSIT_HISTORY")));
        // Amounts are in cents: -120 is shown as -$1.20 and -350 as -$3.50.
        RecyclerView list = sharedCardsTransactions("2026-10-20T08:00:00", "-350", "Book shop", "2026-10-21T09:00:00", "-120", "Bakery");
        assertTrue(list.isShown());
        // Finds the fragment from its view, since the helper returns only the list.
        MemberDetailFragment detail = androidx.fragment.app.FragmentManager.findFragment(list);
        // The page shows "Card 1 of 3" because all three shared CANs now lead to cards. The
        // consent warning text comes from the string resource.
        assertEquals("Ben|" + MEMBER + "|Card 1 of 3|" + detail.getString(R.string.member_consent_warning) + "|", shown(detail));
        assertEquals("the top-up label is lit", RuntimeEnvironment.getApplication().getColor(R.color.palette_secondary_dark),
                ((TextView) detail.requireView().findViewById(R.id.topup_text)).getCurrentTextColor());
        // the title row, then each day and its transaction
        assertEquals("21-Oct-2026", CardDetailTest.shownText(list.getChildAt(1).findViewById(R.id.abt_txn_date)));
        // Child 2 holds the newest transaction, because the days run newest first under the title
        // row.
        String newest = CardDetailTest.texts(list.getChildAt(2));
        assertTrue(newest, newest.contains("Bakery") && newest.contains("-$1.20"));
        assertEquals("20-Oct-2026", CardDetailTest.shownText(list.getChildAt(3).findViewById(R.id.abt_txn_date)));
        String older = CardDetailTest.texts(list.getChildAt(4));
        assertTrue(older, older.contains("Book shop") && older.contains("-$3.50"));

        // Two left swipes step from card 1 to card 2 and then card 3. Each swipe's text must hold
        // only that card's own place.
        String second = swipe(detail, -1), third = swipe(detail, -1);
        assertTrue(second, second.startsWith("Card 2 of 3|") && second.contains("Cafe") && !second.contains("Bakery"));
        assertTrue(third, third.startsWith("Card 3 of 3|") && third.contains("Florist") && !third.contains("Cafe"));
        // The first right swipe goes back to card 2 and its result is not checked. The second
        // comes back to card 1.
        swipe(detail, 1);
        String first = swipe(detail, 1);
        assertTrue(first, first.startsWith("Card 1 of 3|") && first.contains("Bakery") && !first.contains("Cafe"));
    }

    /** A finger drags the member's cards a card's width to the left (-1) or right (1) and lets go; the cards label and
     * the rows shown once the list has settled. */
    private static String swipe(MemberDetailFragment detail, int way) {
        RecyclerView cards = detail.viewDataBinding.rvCards, list = detail.viewDataBinding.rvTransaction;
        long t = android.os.SystemClock.uptimeMillis();
        // With the list 1080 pixels wide, a way of -1 gives dx = -864, which is 0.8 of a card's
        // width.
        float x = cards.getWidth() / 2f, y = cards.getHeight() / 2f, dx = way * cards.getWidth() * 0.8f;
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // moving for a quarter second, then held still: no fling, the snap settles the card nearest the middle
        for (int i = 1; i <= 10; i++) cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x + dx * Math.min(i, 5) / 5, y, 0));
        // The lift comes at 550 ms at the same point as the last moves, so the release velocity is
        // near zero.
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Three rounds of settling and layout let the snap finish and the new card's transactions
        // load and bind.
        for (int i = 0; i < 3; i++) {
            TestServer.settle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
        }
        // Joins the cards label and the text of each bound row, so a caller can check both which
        // card is current and which rows show.
        StringBuilder shown = new StringBuilder(detail.viewDataBinding.tvNumOfCardsLabel.getText() + "|");
        for (int i = 0; i < list.getChildCount(); i++) shown.append(CardDetailTest.texts(list.getChildAt(i)));
        return shown.toString();
    }

    /** A shared card with no transactions shows the no-transactions panel instead of the list. */
    @Test
    public void theHeadOpensAMemberSharingACardWithoutTransactions_thePanelSaysSo() throws Exception {
        // With no transactions, the helper's wait ends once the no-cards panel is visible rather
        // than on a row count.
        RecyclerView list = sharedCardsTransactions();
        assertFalse(list.isShown());
        // Only the ABT card exists in this test, so the label reads "Card 1 of 1". Consent was not
        // withdrawn, so no warning shows.
        assertEquals("no consent warning", "Ben|" + MEMBER + "|Card 1 of 1|", shown(androidx.fragment.app.FragmentManager.findFragment(list)));
        // The panel is looked up next to the list, in the list's parent.
        View panel = ((View) list.getParent()).findViewById(R.id.empty_info);
        assertEquals("No transactions yet", CardDetailTest.shownText(panel));
    }

    /** Job 13 from the family screens: the head opens a member sharing an ABT card, taps Top up and pays $20 with a
     * saved bank card; the server credits the member's card and the payment-done dialog shows. */
    @Test
    public void theHeadTopsUpAMembersSharedCardFromTheMemberDetail() throws Exception {
        String can = "1000200030004002";
        Session hof = signIn(HOF), member = signIn(MEMBER);
        // The card starts at 1250 cents.
        TestServer.post("_stub/cards", "{\"can\":\"" + can + "\",\"type\":\"ABT\",\"balance\":\"1250\",\"owner\":\"" + MEMBER + "\"}");
        // Registers a saved payment card for the head, so the top-up page has a source to pay
        // with.
        TestServer.post("_stub/sofs", "{\"owner\":\"" + HOF + "\",\"number\":\"4242424242424242\"}");
        String groupId = createGroup(hof);
        get(member.data.acceptRejectInvitation(new AcceptRejectInvitationRequest(Collections.singletonList(can), true, invite(hof, member, groupId), "Ben", Integer.parseInt(MEMBER))));
        MainActivity main = myFamilyPage(HOF);
        MemberDetailFragment detail = openMember(main);
        // The top-up button stays disabled until the member's card has loaded, so the test settles
        // up to ten times first.
        for (int i = 0; i < 10 && !detail.viewDataBinding.topup.isEnabled(); i++) TestServer.settle();
        detail.viewDataBinding.topup.performClick();

        // The top-up activity is started by hand from the intent the button asked to start,
        // because Robolectric records that request instead of launching the activity.
        SOFTopupActivity topUp = Robolectric.buildActivity(SOFTopupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AbtTopupFragment page = (AbtTopupFragment) topUp.getSupportFragmentManager().findFragmentById(R.id.container);
        for (int i = 0; i < 20 && !page.payButton.isEnabled(); i++) TestServer.settle();
        RecyclerView amounts = page.requireView().findViewById(R.id.top_up_amount_recyclerview);
        // Clicks each amount chip that reads exactly "$20". The chips are matched by their text
        // rather than their position.
        for (int i = 0; i < amounts.getChildCount(); i++) {
            if ("$20".equals(((TextView) amounts.getChildAt(i)).getText().toString())) amounts.getChildAt(i).performClick();
        }
        page.payButton.performClick();
        // Settles up to twenty times, until a dialog with a message view is on screen.
        for (int i = 0; i < 20 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.msgTv) == null); i++) TestServer.settle();

        // 1250 + 2000 = 3250 cents, so the server credited the full $20 to the member's card.
        assertEquals(3250, new JSONObject(TestServer.get("_stub/cards/" + can)).getLong("balance_cents"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msgTv);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.payment_done_description), message.getText().toString());
    }

    @Test
    public void onTheMyFamilyPage_theInviteeSeesTheInvitationAndAcceptOpensTheJoinFlow() throws Exception {
        Session hof = signIn(HOF), member = signIn(MEMBER);
        // The member is invited but does not answer, so the invitation is still open when the page
        // loads.
        invite(hof, member, createGroup(hof));
        MainActivity main = myFamilyPage(MEMBER);
        EpoxyGroupInvitationBinding invitation = row(main, MyFamilyFragment.class, EpoxyGroupInvitationBinding.class);
        invitation.actionText.performClick();
        // The tap asks for FamilyIntroActivity, and the group's name travels in the groupName
        // extra.
        Intent join = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyIntroActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("Tan family", join.getStringExtra("groupName"));
    }

    /** Two groups of the three the config allows: the page still offers another, and the button opens the create flow. */
    @Test
    public void inTwoOfThreeGroups_theUserCanCreateAnother() {
        MainActivity main = myFamilyPage(HOF);
        MyFamilyFragment page = CardDetailTest.find(main.getSupportFragmentManager(), MyFamilyFragment.class);
        // Sets the limit directly on the fragment. It is set before the groups arrive, so the page
        // uses 3 when it builds its rows.
        page.setMaxGroupCount(3);
        // %<d reuses the previous argument, so String.format(group, 1) gives uuid G1 and the name
        // "Group 1".
        String group = "{\"group_uuid\":\"G%d\",\"group_name\":\"Group %<d\",\"hof_contact_id\":\"C1\",\"hof_name\":\"Ann\",\"member_count\":1}";
        // The two groups are pushed straight into the view model's LiveData, bypassing the server.
        page.getMyFamilyViewModel().getGroupResultLiveData().setValue(new Result.Success<>(java.util.Arrays.asList(
                gson.fromJson(String.format(group, 1), FamilyGroupResponse.class), gson.fromJson(String.format(group, 2), FamilyGroupResponse.class))));
        TestServer.settle();
        EpoxyCreateGroupButtonBindingImpl create = (EpoxyCreateGroupButtonBindingImpl) row(main, MyFamilyFragment.class, EpoxyCreateGroupButtonBinding.class);
        assertEquals("You can have up to 3 groups.", create.infoText.getText().toString());
        create.button.performClick();
        assertEquals(FamilyIntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A pull to refresh whose group list fails to load: the spinner stops. */
    @Test
    public void aFailedRefresh_stopsTheSpinner() {
        MyFamilyFragment page = CardDetailTest.find(myFamilyPage(MEMBER).getSupportFragmentManager(), MyFamilyFragment.class);
        SwipeRefreshLayout swipe = page.requireView().findViewById(R.id.swipe_my_family);
        // The spinner is started by hand. LiveData.setValue delivers to active observers before it
        // returns, so the check right after needs no settle.
        swipe.setRefreshing(true);
        page.getMyFamilyViewModel().getGroupResultLiveData().setValue(new Result.Error(new java.net.ConnectException()));
        assertFalse(swipe.isRefreshing());
    }

    /** A member opens Manage cards for her group; the app is ended in the background and brought back on that page.
     * She ticks her card and saves: the card is shared with the group. */
    @Test
    public void manageCardsBroughtBackAfterTheAppWasEnded_savesTheTickedCard() throws Exception {
        Session hof = signIn(HOF), member = signIn(MEMBER);
        TestServer.post("_stub/cards", "{\"can\":\"1000200030004005\",\"type\":\"ABT\",\"owner\":\"" + MEMBER + "\"}");
        String groupId = createGroup(hof);
        get(member.data.acceptRejectInvitation(new AcceptRejectInvitationRequest(null, true, invite(hof, member, groupId), "Ben", Integer.parseInt(MEMBER))));
        MainActivity main = myFamilyPage(MEMBER);
        // Unfolds the member's own group and then follows its no-card row's button to Manage
        // cards.
        row(main, MyFamilyFragment.class, EpoxyFamilyGroupBinding.class).statusText.performClick();
        TestServer.settle();
        row(main, MyFamilyFragment.class, EpoxyNoCardBinding.class).btnGoToCards.performClick();
        TestServer.settle();

        android.os.Bundle saved = new android.os.Bundle();
        // Saves the activity state as the system would before ending the process in the
        // background.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, saved);
        // The fragment's static groupInfo is cleared. This shows that the page brought back
        // rebuilds its group from the saved state.
        ManageCardsFragment.groupInfo = null; // a new process starts with no static state
        // setup(saved) passes the bundle through onCreate and onRestoreInstanceState, so the
        // fragment manager restores Manage cards in the new activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        TestServer.settle();
        View page = again.getSupportFragmentManager().findFragmentByTag("ManageCardsFragment").requireView();
        RecyclerView cards = page.findViewById(R.id.rvSimplyGoCards);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 20000);
        // Ticks the first card on the restored page's list, which is the only card the member
        // owns.
        cards.getChildAt(0).findViewById(R.id.cbCardItem).performClick();
        page.findViewById(R.id.btnSave).performClick();
        TestServer.settle();
        // Checked through the head's session: the member's roster entry at index 1 now counts one
        // card.
        assertEquals(1, get(hof.data.getFamilyMembers(groupId)).get(1).getCardCount());
    }

    /** Each word and amount in the member page's header reads (4.5:1 or more) as drawn, for a member
     * not yet joined (number, status, expiry, share link, no-card texts) and one sharing a card (name, number, cards
     * label, the card's name, number and balance, Top up). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMemberPageHeaderReadsAsDrawn() throws Exception {
        Session hof = signIn(HOF);
        get(hof.data.addFamilyMembers(new AddFamilyMemberRequest(createGroup(hof), Collections.singletonList(91110009))));
        // Seven texts are shown for a member invited without an account.
        assertEquals(7, readsAsDrawn(openMember(myFamilyPage(HOF))));
        // Resets the server and registers both users again, so the helper can sign in, create a
        // group and share a card from a clean state.
        seed();
        assertEquals(7, readsAsDrawn(androidx.fragment.app.FragmentManager.findFragment(sharedCardsTransactions())));
    }

    /** Draws the page's screen and checks each shown text of its header (app_bar_layout): its most distinct pixel
     * against the pixel above its letters. Answers how many texts it checked. CardDetailTest uses it too. */
    public static int readsAsDrawn(androidx.fragment.app.Fragment page) {
        View header = page.requireView().findViewById(R.id.app_bar_layout);
        // The whole root view is drawn, not only the header, so whatever shows behind the header
        // is in the pixels.
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
        header.getRootView().draw(new android.graphics.Canvas(drawn));
        return readsAsDrawn(header, drawn);
    }

    /** The same for each shown text of a dialog's window. */
    public static int readsAsDrawn(android.app.Dialog dialog) {
        View window = dialog.getWindow().getDecorView();
        // The bitmap takes the decor view's own size. A window not yet laid out would have a size
        // of 0, and createBitmap throws for a zero width or height.
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(drawn));
        return readsAsDrawn(window, drawn);
    }

    /**
     * The view's visible rectangle in window coordinates serves as coordinates in the bitmap drawn
     * from the root. It must lie inside the bitmap, since getPixel throws outside it.
     */
    private static int readsAsDrawn(View view, android.graphics.Bitmap drawn) {
        int checked = 0;
        android.graphics.Rect at = new android.graphics.Rect();
        // Only a non-empty, shown TextView with some part on screen is checked. Others are still
        // searched for children.
        if (view instanceof TextView && ((TextView) view).length() > 0 && view.isShown() && view.getGlobalVisibleRect(at)) {
            // The reference colour is the pixel at the middle of the top edge of the text's
            // rectangle, taken as background.
            int behind = drawn.getPixel(at.centerX(), at.top);
            // Starts from 1, the lowest contrast ratio possible. If no pixel differs from the
            // reference, the check fails.
            double best = 1;
            for (int x = at.left; x < at.right; x++) {
                for (int y = at.top; y < at.bottom; y++) {
                    // Keeps the highest ratio of any pixel against the reference. Black text on
                    // white reaches 21, while grey #767676 on white gives about 4.54 and just
                    // passes.
                    best = Math.max(best, androidx.core.graphics.ColorUtils.calculateContrast(drawn.getPixel(x, y), behind));
                }
            }
            // 4.5:1 is the threshold the tests name. The failure message gives the text and its
            // best ratio.
            assertTrue(((TextView) view).getText() + " reads " + best, best >= 4.5);
            checked++;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            // Recurses into each child and adds its count, so the result is the number of texts
            // checked in the whole subtree.
            checked += readsAsDrawn(((android.view.ViewGroup) view).getChildAt(i), drawn);
        }
        return checked;
    }
}
