package com.dorvevo.lxgd.set;

import android.view.View;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseActivity;
import com.dorvevo.lxgd.widget.international.AppTextView;

/**
 * Shared screen of the seven feedback questions: the question, its answer and a back button.
 */
abstract class QuestionActivity extends BaseActivity {

    protected void showQuestion(int questionId, int answerId) {
        setContentView(R.layout.question_activity);
        ((AppTextView) findViewById(R.id.question_tv)).setTextById(questionId);
        ((AppTextView) findViewById(R.id.answer_tv)).setTextById(answerId);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
