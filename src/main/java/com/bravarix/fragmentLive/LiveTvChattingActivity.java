/*
 * Shows a live chat for one TV channel over a Socket.IO connection: onCreate connects the socket,
 * and half a second later registers the event listeners, joins the channel's room and sends the
 * login id. Incoming "chat message", "notice" and "user leave" events become ChatMessageInfo
 * objects on the UI thread. They are handed to the shared ChattingAdapter, and the shared runnable
 * then refreshes the list and scrolls to its last row. Text typed in the EditText goes out as a
 * "chat message" event. The close button and onDestroy both emit "leave" and disconnect.
 */
package com.bravarix.fragmentLive;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.fragmentLive.adapter.ChattingAdapter;
import com.bravarix.jsonInfo.channelInfo.ChatMessageInfo;
import com.bravarix.hcnvod.util.LogUtil;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTvChattingActivity extends Activity {
    private static final String TAG = LiveTvChattingActivity.class.getCanonicalName();

    private BravaRixApplication app;

    private Context mContext;

    private ImageView epgClosebtn;

    private RecyclerView chattingRecyclerView;
    private EditText sendEditText;
    private TextView notice2Textview;

    /**
     * Holds the chat rows; each listener that shows something appends through setChatMessage and
     * then posts runnable so the list redraws.
     */
    private ChattingAdapter chattingAdapter;

    /**
     * Room name read from the "ChannelID" intent extra; the same value is sent with both "join"
     * and "leave", so it must not change while the activity lives.
     */
    private String channelId;
    private Socket mSocket;

    /**
     * Created when the activity is constructed, so it is bound to the main thread and everything
     * posted to it runs there.
     */
    Handler handler = new Handler();
    /**
     * Refreshes the whole adapter, then scrolls to the last item; e.g. with 5 items it scrolls to
     * position 4.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            chattingAdapter.notifyDataSetChanged();
            chattingRecyclerView.smoothScrollToPosition(chattingAdapter.getItemCount() - 1);
        }
    };

    /**
     * Socket.IO calls this off the UI thread, so parsing and the adapter update are moved into
     * runOnUiThread. args[0] must be a JSONObject holding userid, useremail, usernick and message;
     * if any is missing, getString throws and the message is dropped without being shown.
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LogUtil.LogInfo(TAG, "onNewMessage.... call!!!!");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];

                    ChatMessageInfo chatMessage = new ChatMessageInfo();
                    String username = null;
                    String message = null;

                    LogUtil.LogDebug(TAG, "채팅왔다~~~ " + data.toString());
                    try {
                        username = data.getString("userid");
                        String useremail = data.getString("useremail");
                        String usernickName = data.getString("usernick");
                        message = data.getString("message");

                        // Each listener that feeds the adapter sets its own type: MESSAGE here,
                        // NOTICE in onNotice and LEAVE in onUserLeave.
                        chatMessage.setMsgType("MESSAGE");
                        chatMessage.setUuserId(username);
                        chatMessage.setUserEmail(useremail);
                        chatMessage.setUsernickName(usernickName);
                        chatMessage.setMessage(message);
                    } catch (JSONException e) {
                        return;
                    }

                    LogUtil.LogError(TAG, "username = " + username + "  message = " + message);

                    chattingAdapter.setChatMessage(chatMessage);
                    // Posting defers notifyDataSetChanged and the scroll to a later turn of the
                    // main loop, after setChatMessage has returned.
                    handler.post(runnable);
                }
            });
        }
    };

    /**
     * Builds a NOTICE entry from optional fields: type, a photo array (skipped when absent or JSON
     * null), url and message. A JSONException stops reading the remaining fields, but the notice
     * is still routed with whatever was set. The type picks the destination: "enter" and "rolling"
     * become chat rows, "enter_second" goes to notice2Textview, and other types are not shown.
     */
    private Emitter.Listener onNotice = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LogUtil.LogInfo(TAG, "onNotice.... 응답옴!!!!");

            final ChatMessageInfo info = new ChatMessageInfo();
            // An event without a payload produces nothing.
            if (args.length != 0) {

                final JSONObject data = (JSONObject) args[0];
                LogUtil.LogDebug(TAG, "data = " + data);

                info.setMsgType("NOTICE");

                try {
                    if (data.has("type")) {
                        LogUtil.LogError(TAG, "type => " + data.getString("type"));
                        info.setNoticeMsgType(data.getString("type"));
                    }

                    if (data.has("photo") && !data.isNull("photo")) {
                        JSONArray phoneUrls = data.getJSONArray("photo");
                        // Photos are appended in array order; a three-element array calls addPhoto
                        // three times.
                        for (int i = 0; i < phoneUrls.length() ; i++){
                            info.addPhoto(phoneUrls.getString(i));
                        }
                    }

                    if (data.has("url")) {
                        info.addUrls(data.getString("url"));
                    }

                    if (data.has("message")) {
                        info.setMessage(data.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (info.getNoticeMsgType().equals("enter") || info.getNoticeMsgType().equals("rolling")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chattingAdapter.setChatMessage(info);
                            handler.post(runnable);
                        }
                    });
                }


                // Unlike chat rows, this replaces the banner text and makes it visible; nothing in
                // this class hides it again.
                if (info.getNoticeMsgType().equals("enter_second")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notice2Textview.setVisibility(View.VISIBLE);
                            notice2Textview.setText(info.getMessage());
                        }
                    });
                }
            }
        }
    };

    /**
     * Connection state changes are only logged; nothing is shown or retried.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.LogInfo(TAG, "onConnect.... 응답옴!!!!");
        }
    };

    private Emitter.Listener onDisConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.LogInfo(TAG, "onDisConnect.... 응답옴!!!!");
        }
    };

    /**
     * Only logs the code of a "user error" payload; the user sees nothing.
     */
    private Emitter.Listener onError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.LogInfo(TAG, "onError.... 응답옴!!!!");

            if (args.length != 0) {
                final JSONObject data = (JSONObject) args[0];
                LogUtil.LogDebug(TAG, "data = " + data);

                if (data.has("code")) {
                    try {
                        LogUtil.LogError(TAG, "code => " + data.getString("code"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Confirmation of the "join" emit; the code is only logged.
     */
    private Emitter.Listener onRoomJoined = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.LogInfo(TAG, "onRoomJoined.... 응답옴!!!!");

            if (args.length != 0) {
                JSONObject data = (JSONObject) args[0];
                LogUtil.LogDebug(TAG, "data = " + data);

                if (data.has("code")) {
                    try {
                        LogUtil.LogError(TAG, "code => " + data.getString("code"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Join and id-change events only log their id and userid fields; they add no chat rows.
     */
    private Emitter.Listener onUserJoin = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.LogInfo(TAG, "onUserJoin.... 응답옴!!!!");

            if (args.length != 0) {
                JSONObject data = (JSONObject) args[0];
                LogUtil.LogDebug(TAG, "data = " + data);

                try {
                    if (data.has("id")) {
                        LogUtil.LogError(TAG, "id => " + data.getString("id"));
                    }

                    if (data.has("userid")) {
                        LogUtil.LogError(TAG, "userid => " + data.getString("userid"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Emitter.Listener onUserIdChange = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.LogInfo(TAG, "onUserIdChange.... 응답옴!!!!");

            if (args.length != 0) {
                JSONObject data = (JSONObject) args[0];
                LogUtil.LogDebug(TAG, "data = " + data);

                try {
                    if (data.has("id")) {
                        LogUtil.LogError(TAG, "id => " + data.getString("id"));
                    }

                    if (data.has("userid")) {
                        LogUtil.LogError(TAG, "userid => " + data.getString("userid"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Adds a LEAVE row whenever a payload exists, carrying the userid or an empty string if that
     * key is absent; the id field is read but never used outside this block.
     */
    private Emitter.Listener onUserLeave = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.LogInfo(TAG, "onUserLeave.... 응답옴!!!!");

            final ChatMessageInfo info = new ChatMessageInfo();
            if (args.length != 0) {
                JSONObject data = (JSONObject) args[0];
                LogUtil.LogDebug(TAG, "data = " + data);

                try {
                    String id = "";
                    String userId = "";

                    if (data.has("id")) {
                        id = data.getString("id");
                    }

                    if (data.has("userid")) {
                        userId = data.getString("userid");
                    }

                    info.setMsgType("LEAVE");
                    info.setUuserId(userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chattingAdapter.setChatMessage(info);
                        handler.post(runnable);
                    }
                });
            }
        }
    };

    /**
     * Trimming means whitespace-only input sends nothing. Otherwise the field is cleared and the
     * trimmed text is emitted as a plain string. Nothing here adds the sent text to the list; it
     * appears only through a "chat message" event.
     */
    private void sendChatMsg() {
        String message = sendEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
            sendEditText.setText("");
            mSocket.emit("chat message", message);
        }
    }


    /**
     * The views and adapter are created synchronously, after the delayed runnable is posted.
     * Because that runnable runs later on the main thread, chattingAdapter and notice2Textview
     * exist before any listener can touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // FLAG_DIM_BEHIND with dimAmount 0.54 darkens the content behind this window; 0 would mean
        // no dimming and 1 fully dark.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = (float) 0.54;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.activity_livetv_chatting);

        app = BravaRixApplication.getInstance(getApplicationContext());

        channelId = getIntent().getStringExtra("ChannelID");
        LogUtil.LogInfo(TAG, "channelId => " + channelId);

        // On a fresh activity instance the field is always null, so each onCreate builds a new
        // socket.
        if (mSocket == null) {
            try {
                mSocket = IO.socket("http://chat.streaming.example:3009/");
            } catch (URISyntaxException e) {
            }
        }

        mSocket.connect();
        LogUtil.LogDebug(TAG, "채팅 소켓 연결 시도....");


        Handler handler = new Handler();
        // Register the socket listeners and join the channel's room shortly after connecting
        Runnable r = new Runnable() {
            public void run() {
                mSocket.on("chat message", onNewMessage);
                mSocket.on("notice", onNotice);
                mSocket.on("connect", onConnect);
                mSocket.on("disconnect", onDisConnect);
                mSocket.on("user join", onUserJoin);
                mSocket.on("user leave", onUserLeave);
                mSocket.on("roomjoined", onRoomJoined);
                mSocket.on("userid change", onUserIdChange);
                mSocket.on("user error", onError);

                // The channel id is sent as a bare string, not wrapped in JSON.
                mSocket.emit("join", channelId);


                // The payload is {"userid": login id, "token": "token"}; if a put fails, the
                // object is sent with whatever keys were already added.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("userid", app.getLoginId());
                    obj.put("token", "token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                LogUtil.LogDebug(TAG, "userid = " + obj.toString());
                mSocket.emit("set userid", obj);

                LogUtil.LogDebug(TAG, "채팅 join !! ");
            }
        };
        // The 500 ms delay gives the connect call started above time to progress before the
        // listeners and the join go out.
        handler.postDelayed(r, 500);



        JSONArray chattingArray = new JSONArray();

        epgClosebtn = (ImageView) findViewById(R.id.livetv_chatting_close_btn);
        epgClosebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "leave" is emitted before disconnect so it goes out on the open connection. Then
                // the nine listeners are removed one by one. finish() leads to onDestroy, which
                // emits "leave" and disconnects again.
                mSocket.emit("leave", channelId);
                mSocket.disconnect();

                mSocket.off("notice", onNotice);
                mSocket.off("connect", onConnect);
                mSocket.off("disconnect", onDisConnect);
                mSocket.off("user join", onUserJoin);
                mSocket.off("user leave", onUserLeave);
                mSocket.off("roomjoined", onRoomJoined);
                mSocket.off("chat message", onNewMessage);
                mSocket.off("userid change", onUserIdChange);
                mSocket.off("user error", onError);
                finish();
            }
        });

        notice2Textview = (TextView)findViewById(R.id.livetv_chatting_notice2);
        notice2Textview.setVisibility(View.GONE);

        chattingRecyclerView = (RecyclerView) findViewById(R.id.livetv_chatting_recyclerView);
        LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(chattingRecyclerView.getContext());
        chattingRecyclerView.setLayoutManager(myChannelLinearLayoutManager);

        // Built with the application context, so it keeps no reference to this activity.
        chattingAdapter = new ChattingAdapter(getApplicationContext());
        chattingRecyclerView.setAdapter(chattingAdapter);

        chattingRecyclerView.setNestedScrollingEnabled(false);
        chattingRecyclerView.setFocusableInTouchMode(false);


        sendEditText = (EditText)findViewById(R.id.livetv_chatting_edittext);
        // Any editor action, including a hardware Enter key event, triggers a send; returning true
        // marks the action as consumed.
        sendEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                sendChatMsg();
                return true;
            }
        });
    }

    /**
     * Same leave-then-disconnect order as the close button, but off() with no arguments removes
     * every listener at once.
     */
    protected void onDestroy() {
        mSocket.emit("leave", channelId);
        mSocket.disconnect();
        mSocket.off();
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
