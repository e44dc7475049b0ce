/*
 * Shows a cancelable dialog at the bottom of the screen listing a fixed set of languages, with the
 * row at the caller's current index highlighted. showDialog builds and shows it, and onCreate
 * binds views, sets up the window, fills the adapter with one Item per entry of languages and
 * marks the current row. Tapping a row reports that row's position to the LanguageListener and
 * closes the dialog, while the cancel view only closes it. The adapter keeps the selected index
 * itself and redraws every row when it changes.
 */
package com.dorvevo.lxgd.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.adapter.BaseAdapter;
import com.dorvevo.lxgd.widget.international.AppTextView;

import java.util.ArrayList;
import java.util.List;

public class LanguageDialog extends Dialog implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv)
    ListView mLv;

    LanguageAdapter mAdapter;

    /**
     * Order matters: a row's position, and so the number given to onLanguageSelected, is its index
     * here, so reordering entries changes what each number means.
     */
    int[] languages = new int[]{R.string.english_strs, R.string.spanish, R.string.portuguese, R.string.germany, R.string.russia, R.string.france, R.string.italy, R.string.korean, R.string.japan, R.string.chinese_simplify, R.string.chinese_tradition};

    LanguageListener mListener;
    /**
     * -1 matches no position, so no row is highlighted.
     */
    int currentLanguageIndex = -1;

    public static void showDialog(Context context, int currentLanguageIndex, LanguageListener listener) {
        LanguageDialog dialog = new LanguageDialog(context, currentLanguageIndex, listener);
        dialog.show();
    }

    public LanguageDialog(Context context, int currentLanguageIndex, LanguageListener listener) {
        super(context);
        this.mListener = listener;
        this.currentLanguageIndex = currentLanguageIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.language_dialog);
        // Must follow setContentView, since binding looks up mLv and the cancel view in the
        // content just set.
        ButterKnife.bind(this);

        initWindowParams();
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mAdapter = new LanguageAdapter(getContext());
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);

        List<Item> items = new ArrayList<>();
        for (int i = 0; i < languages.length; i++) {
            items.add(new Item(i, languages[i]));
        }
        mAdapter.addData(items);
        mAdapter.setIndex(currentLanguageIndex);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Gives the dialog a transparent background and full screen width at the bottom, with the
     * AnimBottom window animation; skipped when there is no window.
     */
    private void initWindowParams() {
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick(R.id.cancel_tv)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Position counts from the first row, so tapping the third row reports 2, the index of
     * R.string.portuguese in languages; the listener runs before dismiss.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            mListener.onLanguageSelected(position);
        }
        dismiss();
    }

    static class LanguageAdapter extends BaseAdapter<Item> {

        private int currentSelectedIndex = -1;

        public LanguageAdapter(Context context) {
            super(context);
        }

        public LanguageAdapter(Context context, List<Item> dataSet) {
            super(context, dataSet);
        }


        /**
         * Stores which row to highlight and redraws the list; any value outside 0 to count minus
         * one highlights nothing.
         */
        public void setIndex(int currentIndex) {
            this.currentSelectedIndex = currentIndex;
            notifyDataSetChanged();
        }


        /**
         * Reuses convertView and its tagged holder when given; one of the two background colours
         * is set on every call, so a recycled row never keeps the highlight of the row it showed
         * before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.language_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == currentSelectedIndex) {
                holder.languageTv.setBackgroundColor(MyApplication.getInstance().color(R.color.color_f4f4f4));
            } else {
                holder.languageTv.setBackgroundColor(MyApplication.getInstance().color(R.color.color_ffffff));
            }
            Item item = getItem(position);
            // nameResId is a string resource id taken from languages, not text.
            holder.languageTv.setTextById(item.nameResId);

            return convertView;

        }

        static class ViewHolder {
            @BindView(R.id.language_tv)
            AppTextView languageTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * One list row: index is its position in languages and nameResId the string resource shown for
     * it.
     */
    static class Item {
        public int index;
        public int nameResId;

        public Item(int index, int nameResId) {
            this.index = index;
            this.nameResId = nameResId;
        }

    }

    /**
     * Receives the chosen row position, from 0 to languages.length minus one.
     */
    public interface LanguageListener {
        void onLanguageSelected(int position);
    }

}
