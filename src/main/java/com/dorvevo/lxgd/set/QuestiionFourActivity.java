package com.dorvevo.lxgd.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvevo.lxgd.R;

/**
 * Spelled with a double i, as FeedBackActivity and the manifest name it.
 */
public class QuestiionFourActivity extends QuestionActivity {

    public static void startActivity(Context ctx){
        ctx.startActivity(new Intent(ctx,QuestiionFourActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showQuestion(R.string.question_four, R.string.answer_four);
    }
}
