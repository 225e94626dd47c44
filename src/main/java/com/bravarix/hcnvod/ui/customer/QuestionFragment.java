/*
 * A form for posting a question: the Post button is enabled only while the question field has
 * text, Cancel closes the host activity, and Post sends the question text with the stored login id
 * to the server. A reply with result "success" shows a toast and finishes the activity; any other
 * result creates an ErrorHandler, and a reply that is not JSON is only printed to the log.
 */
package com.bravarix.hcnvod.ui.customer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.databinding.LayoutQuestionBinding;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseFragment;
import com.bravarix.hcnvod.util.LogUtil;
import com.bravarix.hcnvod.util.ToastHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class QuestionFragment extends BaseFragment {
    public static final String TAG = QuestionFragment.class.getCanonicalName();

    private LayoutQuestionBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_question, container, false);

        initView();

        return binding.getRoot();
    }

    private void initView() {
        // Every title change maps to true, so the title never blocks posting; its text is only
        // logged.
        Observable<Boolean> titleOb = RxTextView.textChanges(binding.inputTitle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        LogUtil.LogInfo(TAG,"inputTitle   text = " + charSequence);
                        return true;
                    }
                });

        // RxTextView.textChanges emits the current text on subscribe, so the button state is set
        // as soon as the view is built.
        Observable<Boolean> questionOb = RxTextView.textChanges(binding.inputQuestion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        LogUtil.LogInfo(TAG,"inputQuestion   text = " + charSequence);
                        return !TextUtils.isEmpty(charSequence);
                    }
                });

        // combineLatest emits only after both fields have emitted once, and because the title flag
        // is always true the result follows the question alone. For example, title "" and question
        // "Hi" gives true && true, enabling Post; clearing the question gives false and disables
        // it.
        Observable<Boolean> postButtonStatus = Observable.combineLatest(titleOb, questionOb,
                new Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isTitleValid, Boolean isQuestionValid) {
                        LogUtil.LogDebug(TAG,"title = " + isTitleValid + "  question = " + isQuestionValid);
                        return isTitleValid && isQuestionValid;
                    }
                });
        // RxView.enabled sets the button's enabled state on every emission.
        postButtonStatus.subscribe(RxView.enabled(binding.btnPost));

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        binding.btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.LogDebug(TAG,"onClick");
                requestQuestion();
            }
        });
    }


    /**
     * Sends mode "insert" with the question text as body; the title field is not part of the
     * request.
     */
    private void requestQuestion() {
        LogUtil.LogDebug(TAG,"onClick");
        GetJsonFileAsyncTask task = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(final String result)  {
                Log.d(TAG, result);
                // The screen was left before the reply came: there is no form to close.
                if (!isAdded()) {
                    return;
                }

                try {
                    JSONObject object = new JSONObject(result);
                    // A reply without a "result" key does nothing, so the form stays open as it
                    // was.
                    if (object.has("result")) {
                        String rst = object.getString("result");

                        // Only the exact string "success" counts as posted.
                        if ("success".equals(rst)) {
                            ToastHelper.show(getString(R.string.post_question_completed));

                            getActivity().finish();
                        } else {
                            // On other results the ErrorHandler gets only the activity, since this
                            // screen has no error view controller.
                            ErrorHandler errorHandler = new ErrorHandler(getActivity());
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the user sees no message and the form stays
                    // open.
                    e.printStackTrace();
                }
            }
        });
        task.setParameter("api_key", VodDefines.API_KEY_EVERYON);
        task.setParameter("mode", "insert");
        task.setParameter("login_id", VodPreferences.getInstance(getActivity()).getEmail());
        // The body is read when Post is clicked, so it matches what the button's enabled check
        // last saw.
        task.setParameter("body", binding.inputQuestion.getText().toString());
        task.execute(VodDefines.API_SERVER_EVERYON);
    }
}
