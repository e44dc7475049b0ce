/*
 * Shows the seventh feedback question and its answer. startActivity opens it from any Context, and
 * the back button in QuestionActivity closes it.
 */
package com.dorvevo.lxgd.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvevo.lxgd.R;

public class QuestionSevenActivity extends QuestionActivity {

    public static void startActivity(Context ctx){
        ctx.startActivity(new Intent(ctx,QuestionSevenActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Question and answer are passed as string resource ids.
        showQuestion(R.string.question_seven, R.string.answer_seven);
    }
}
