/*
 * Keeps one shared, in-memory picture of a voice room's people as LiveData: the line-user payload
 * and its count, a member list, and two lists of admin user ids, one for type 0 and one for type
 * 1. fetchData clears the type-1 list and starts three network requests. Each success callback
 * publishes its result and passes every returned user to UserProvider. Line-user and member
 * requests carry a sequence number so that only the newest answer is applied. The two admin
 * answers may arrive in either order; both orders leave the type-1 ids inside adminList.
 */
package com.lc.swallowvoice.voiceroom.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.lc.swallowvoice.api.AdministratorsManagementListPost;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.httpresult.AdministratorsManagementListResult;
import com.lc.swallowvoice.voiceroom.api.GiftNumListPost;
import com.lc.swallowvoice.voiceroom.api.LiveLinePost;
import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.httpresult.GiftNumListResult;
import com.lc.swallowvoice.voiceroom.httpresult.LiveLineResult;
import com.lc.swallowvoice.voiceroom.inter.ResultCallback;
import com.lc.swallowvoice.voiceroom.provider.UserProvider;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * A single instance, reached through getInstance, is shared by every caller, so all of them
 * observe the same LiveData objects.
 */
public class MemberCache {
    private final MutableLiveData<LiveLineUser> lineUserList = new MutableLiveData<>();
    private final MutableLiveData<Integer> lineUserCount = new MutableLiveData<>();
    private final MutableLiveData<List<User>> memberList = new MutableLiveData<>(new ArrayList<>(0));
    /**
     * Each counter is bumped once per request. The callback compares the value it captured with
     * the current one to tell a stale answer from the newest.
     */
    private int lineRequests, memberRequests;

    public MutableLiveData<List<String>> getAdminList() {
        return adminList;
    }

    public MutableLiveData<List<String>> getCadminList() {
        return cadminList;
    }

    private final MutableLiveData<List<String>> adminList = new MutableLiveData<>(new ArrayList<>(0));
    private final MutableLiveData<List<String>> cadminList = new MutableLiveData<>(new ArrayList<>(0));

    /**
     * The nested Holder class is initialised on the first call, so the instance is created lazily,
     * and the JVM's class-initialisation rules make that creation happen once.
     */
    public static MemberCache getInstance() {
        return Holder.INSTANCE;
    }

    public MutableLiveData<LiveLineUser> getLineUserList() {
        return lineUserList;
    }

    public MutableLiveData<Integer> getLineUserCount() {
        return lineUserCount;
    }

    public void fetchData(String liveId) {
        // Cleared first so that a type-0 answer for this room does not merge in type-1 ids left
        // from a previous room.
        cadminList.setValue(new ArrayList<>(0));
        refreshLineUserData(liveId);
        refreshAdminData(liveId);
        refreshCAdminData(liveId);
    }

    public void refreshLineUserData(final String live_id) {
        // Example: two quick calls capture 1 and 2. If the answer to request 1 arrives after
        // request 2 was sent, lineRequests is 2 and that answer is ignored.
        final int request = ++lineRequests;
        LiveLinePost t = new LiveLinePost(new AsyCallBack<LiveLineResult>() {
            @Override
            public void onSuccess(String toast, int type, LiveLineResult o) throws Exception {
                super.onSuccess(toast, type, o);
                // LiveData.setValue must be called on the main thread, so these updates rely on
                // onSuccess running there.
                if (o.code == HttpCodes.SUCCESS && request == lineRequests) { // an answer overtaken by a later request is stale
                    if (o.data != null) {
                        lineUserCount.setValue(o.data.num);
                        lineUserList.setValue(o.data);

                        for (User member : o.data.user) {
                            UserProvider.provider().update(member.toUserInfo());
                        }
                    }
                }
            }

        });
        t.live_id = live_id;
        t.execute(false);

    }

    public void refreshMemberData(final String live_id, final String user_ids, final ResultCallback mResultCallback) {
        // With no ids, no request is sent and mResultCallback is never invoked.
        if (TextUtils.isEmpty(user_ids))
            return;


        final int request = ++memberRequests;
        GiftNumListPost t = new GiftNumListPost(new AsyCallBack<GiftNumListResult>() {
            @Override
            public void onSuccess(String toast, int type, GiftNumListResult o) throws Exception {
                super.onSuccess(toast, type, o);
                if (o.code == HttpCodes.SUCCESS && request == memberRequests) { // an answer overtaken by a later request is stale
                    List<User> users = o.data;
                    if (users != null)
                        memberList.setValue(users);

                    // The callback runs only for a successful, newest answer. It may receive null,
                    // in which case memberList keeps its previous value.
                    mResultCallback.onSuccess(users);
                    if (users != null) {
                        for (User user : users) {
                            UserProvider.provider().update(user.toUserInfo());
                        }
                    }
                }
            }

        });
        t.live_id = live_id;
        t.user_ids = user_ids;
        t.execute(false);
    }

    public void refreshAdminData(final String live_id) {
        AdministratorsManagementListPost t = new AdministratorsManagementListPost(new AsyCallBack<AdministratorsManagementListResult>() {
            @Override
            public void onSuccess(String toast, int type, AdministratorsManagementListResult o) throws Exception {
                super.onSuccess(toast, type, o);
                if (o.code == HttpCodes.SUCCESS) {
                    List<User> users = o.data;
                    if (users != null) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < users.size(); i++) {
                            list.add(users.get(i).getId());
                        }
                        // Folds the current type-1 ids into the type-0 list. If the type-1 answer
                        // came first, those admins are not lost when this list replaces adminList.
                        for (String cadmin : cadminList.getValue()) {
                            if (!list.contains(cadmin)) {
                                list.add(cadmin);
                            }
                        }
                        adminList.setValue(list);
                    }
                }
            }

        });
        t.live_id = live_id;
        t.type = 0;
        t.execute(false);

    }


    public void refreshCAdminData(final String live_id) {
        AdministratorsManagementListPost t = new AdministratorsManagementListPost(new AsyCallBack<AdministratorsManagementListResult>() {
            @Override
            public void onSuccess(String toast, int type, AdministratorsManagementListResult o) throws Exception {
                super.onSuccess(toast, type, o);
                if (o.code == HttpCodes.SUCCESS) {
                    List<User> users = o.data;
                    if (users != null) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < users.size(); i++) {
                            list.add(users.get(i).getId());
                            // Adds each id to adminList as well. If the type-0 answer came first,
                            // adminList still ends up holding the type-1 ids.
                            addAdmin(users.get(i).getId());
                        }
                        cadminList.setValue(list);
                    }
                }
            }

        });
        t.live_id = live_id;
        t.type = 1;
        t.execute(false);

    }


    /**
     * Returns 1 for a listed id and 0 otherwise, including before any type-1 answer has arrived.
     */
    public int isCAdmin(String userId) {
        List<String> list = cadminList.getValue();
        if (list != null && list.contains(userId)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int isAdmin(String userId) {
        List<String> list = adminList.getValue();
        if (list != null && list.contains(userId)) {
            return 1;
        } else {
            return 0;
        }
    }

    private List<User> getMembers() {
        return memberList.getValue();
    }

    public User getMember(String userId) {
        // memberList starts as an empty list and is only replaced with non-null lists. Before the
        // first member answer, this loop finds nothing and returns null.
        for (User member : getMembers()) {
            if (member.getId().equals(userId)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Mutates the current list in place, then sets it again so observers are notified. An id that
     * is already present is not added twice.
     */
    public void addAdmin(String userId) {
        List<String> admins = getAdminList().getValue();
        if (!admins.contains(userId)) {
            admins.add(userId);
            getAdminList().setValue(admins);
        }
    }


    public void removeAdmin(String userId) {
        List<String> admins = getAdminList().getValue();
        if (admins.contains(userId)) {
            // userId is a String, so this is remove(Object), which deletes the first matching
            // entry rather than an index.
            admins.remove(userId);
            getAdminList().setValue(admins);
        }
    }


    private static class Holder {
        private static final MemberCache INSTANCE = new MemberCache();
    }
}
