/*
 * Tracks the add-friend progress of one recommended contact and sends the request for it.
 * addFriend first moves state to 1, then sends either a friend request by uid or a request by
 * email address. The response callback runs on the UI thread and moves state to 3 on success or
 * back to 0 on an error. Each state change calls notifyDataSetChanged, so the adapter redraws the
 * row's button from state.
 */
package com.meltavex.mobile.android.contact;

import android.os.Handler;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.AddFriendAction;
import com.meltavex.mobile.android.friends.IAddFriendActionListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class AdapterItem implements AddFriendState {
    /**
     * Owning adapter; supplies the resources, the fragment used for UI-thread callbacks, and the
     * redraw after each state change.
     */
    final ContactRecommendAdapter adapter;
    Contact contact;
    /**
     * Button state read by the adapter's getView: 0 means no request sent, 1 a request in
     * progress, 3 a request sent.
     */
    public int state;

    /**
     * Created in the constructor, so it posts to the looper of the thread that built this item,
     * which is the thread that built the adapter.
     */
    private Handler handler;

    public AdapterItem(ContactRecommendAdapter adapter, Contact contact) {
        this.adapter = adapter;
        this.state = 0;
        this.handler = new Handler();
        this.contact = contact;

    }

    private void addFriendViaAction(String requestMessage, String nickname) {
        IAddFriendActionListener listener = new IAddFriendActionListener() {

            @Override
            public final void onAcceptRequest() {
                adapter.fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdapterItem.this.state = 3;
                        adapter.notifyDataSetChanged();
                        Methods.showToast(adapter.resources.getString(R.string.ContactsAndInvite_java_1), true);
                    }
                });
            }

            @Override
            public final void onAddFriend() {
            }

            @Override
            public final void onRemoveFriend() {
            }

            @Override
            public final void onRejectRequest() {
                adapter.fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdapterItem.this.state = 0;
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public final void onCancelRequest() {
            }
        };
        AddFriendAction action = new AddFriendAction(listener,adapter.fragment.getActivity());
        action.addFriend(contact.uid, requestMessage,
                593, null,
                5,
                nickname, null);
    }

    /**
     * Shows the in-progress state first, then sends the request; the reply decides the final
     * state, for example result 1 gives state 3 and a toast.
     */
    public final void addFriend(String requestMessage, String nickname) {
        // Posted rather than set directly, so the change to 1 and its redraw run on the handler's
        // thread after the current task finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdapterItem.this.state = 1;
                adapter.notifyDataSetChanged();
            }
        });
        // The message sent is always built from Recommend_String_3 with the current user's name,
        // whatever the caller passed in.
        requestMessage = adapter.resources.getString(R.string.Recommend_String_3,
                Variables.user_name);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest request,
                                 JsonValue jsonValue, Throwable error) {
                adapter.fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or non-object reply leaves state unchanged, and so does a reply
                        // without error whose result is not 1.
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject json = (JsonObject) jsonValue;
                            // Methods.noError decides the error case; any error restores state 0,
                            // so the button is enabled again for another try.
                            if (Methods.noError(request, json)) {
                                int result = (int) json.getNum("result");
                                if (result == 1) {
                                    AdapterItem.this.state = 3;
                                    adapter.notifyDataSetChanged();
                                    Methods.showToast(adapter.resources.getString(R.string.ContactsAndInvite_java_1), true);
                                }
                            } else {
                                AdapterItem.this.state = 0;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

        };
        // 实名用户
        if (contact.uid != 0) {
            boolean uged = Variables.uged;
            // A contact with a nonzero uid gets a friend request addressed by that uid; the other
            // arguments are fixed values.
            ServiceProvider.addFriendRequest(contact.uid, requestMessage,
                                             listener, false,
                                             593, 5, null, null);
        } else {// 匿名用户
            // A contact with uid 0 is reached by its first email address, so such a contact needs
            // at least one email entry.
            String emailMasked = contact.getEmails().get(0).address;
            ServiceProvider
                    .m_quasiFriendRequest(emailMasked, listener, false);
        }
    }
}
