/*
 * Robolectric test of relabelling when the language changes. A small activity builds widgets
 * labelled in different ways: by string id, by array and index, from an XML text or hint
 * attribute, and by literal text set after an id. After onLanguageSelected, only the
 * resource-based labels take the German strings, while literal text and typed input keep their
 * values.
 */
package com.dorvevo.lxgd.widget.international;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilTest {

    /** A screen whose labels come from framework strings, which exist in every language. */
    public static class LabelActivity extends BaseActivity {
        AppTextView byId;
        AppTextView byArray;
        AppTextView byCode;
        AppButton fromXml;
        AppEditText edit;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place when the activity is
            // created.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            byId = new AppTextView(this);
            byId.setTextById(android.R.string.cancel);
            byArray = new AppTextView(this);
            byArray.setTextByArrayAndIndex(android.R.array.emailAddressTypes, 1);
            byCode = new AppTextView(this);
            byCode.setTextById(android.R.string.cancel);
            // Literal text set after setTextById must win. The test expects "Kitchen" to survive
            // the language change, so a later literal text drops the resource label.
            byCode.setText("Kitchen");
            // The attribute value is a resource reference, so relabelling must resolve it again in
            // the new language.
            fromXml = new AppButton(this, attrs(android.R.attr.text, "@android:string/copy"));
            edit = new AppEditText(this, attrs(android.R.attr.hint, "@android:string/cancel"));
            edit.setText("typed");
            // Nested group, as list rows are.
            LinearLayout row = new LinearLayout(this);
            row.addView(byArray);
            LinearLayout root = new LinearLayout(this);
            root.addView(byId);
            root.addView(row);
            root.addView(byCode);
            root.addView(fromXml);
            root.addView(edit);
            setContentView(root);
        }

        private AttributeSet attrs(int attr, String value) {
            return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
        }
    }

    @Test
    public void languageChoiceRelabelsResourceTextsOnly() {
        // setup() runs the full lifecycle, so onCreate has built and attached every view.
        LabelActivity a = Robolectric.buildActivity(LabelActivity.class).setup().get();
        assertEquals("Cancel", a.byId.getText().toString());
        assertEquals("Work", a.byArray.getText().toString());

        a.onLanguageSelected(BaseActivity.GERMANY);

        assertEquals("Abbrechen", a.byId.getText().toString());
        // The expected value comes from the resources after the switch instead of a fixed string,
        // so only the relabelling is tested and not a translation.
        assertEquals(a.getResources().getStringArray(android.R.array.emailAddressTypes)[1], a.byArray.getText().toString());
        assertEquals("Kopieren", a.fromXml.getText().toString());
        assertEquals("Abbrechen", a.edit.getHint().toString());
        assertEquals("Kitchen", a.byCode.getText().toString());
        assertEquals("typed", a.edit.getText().toString());
    }
}
