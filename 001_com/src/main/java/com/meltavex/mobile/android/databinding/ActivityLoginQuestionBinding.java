package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_login_question.
 */
public final class ActivityLoginQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvActivityLoginQuestionSubjects;

  @NonNull
  public final EditText etActivityLoginQuestionContent;

  @NonNull
  public final TextView tvActivityLoginQuestionCount;

  @NonNull
  public final EditText etActivityLoginQuestionPhone;

  @NonNull
  public final TextView btnActivityLoginQuestionCommit;

  private ActivityLoginQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvActivityLoginQuestionSubjects,
      @NonNull EditText etActivityLoginQuestionContent,
      @NonNull TextView tvActivityLoginQuestionCount,
      @NonNull EditText etActivityLoginQuestionPhone,
      @NonNull TextView btnActivityLoginQuestionCommit) {
    this.rootView = rootView;
    this.rvActivityLoginQuestionSubjects = rvActivityLoginQuestionSubjects;
    this.etActivityLoginQuestionContent = etActivityLoginQuestionContent;
    this.tvActivityLoginQuestionCount = tvActivityLoginQuestionCount;
    this.etActivityLoginQuestionPhone = etActivityLoginQuestionPhone;
    this.btnActivityLoginQuestionCommit = btnActivityLoginQuestionCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_activity_login_question_subjects;
      RecyclerView rvActivityLoginQuestionSubjects = rootView.findViewById(id);
      if (rvActivityLoginQuestionSubjects == null) {
        break missingId;
      }

      id = R.id.et_activity_login_question_content;
      EditText etActivityLoginQuestionContent = rootView.findViewById(id);
      if (etActivityLoginQuestionContent == null) {
        break missingId;
      }

      id = R.id.tv_activity_login_question_count;
      TextView tvActivityLoginQuestionCount = rootView.findViewById(id);
      if (tvActivityLoginQuestionCount == null) {
        break missingId;
      }

      id = R.id.et_activity_login_question_phone;
      EditText etActivityLoginQuestionPhone = rootView.findViewById(id);
      if (etActivityLoginQuestionPhone == null) {
        break missingId;
      }

      id = R.id.btn_activity_login_question_commit;
      TextView btnActivityLoginQuestionCommit = rootView.findViewById(id);
      if (btnActivityLoginQuestionCommit == null) {
        break missingId;
      }

      return new ActivityLoginQuestionBinding((LinearLayout) rootView, rvActivityLoginQuestionSubjects, etActivityLoginQuestionContent, tvActivityLoginQuestionCount, etActivityLoginQuestionPhone, btnActivityLoginQuestionCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
