/*
 * Shows a list of songs in a centered, full-width dialog and reports the tapped song to a listener
 * before closing. showDialog builds and shows the dialog. The list and listener given to the
 * constructor are used in onCreate: LocalMusicAdapter fills the rows from that list, and a click
 * looks up the song by its position in the same list.
 */
package com.dorvevo.lxgd.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.music.LocalMusicAdapter;
import com.dorvevo.lxgd.music.LocalMusicManager;

import java.util.List;

/**
 * The songs played before, in the order given (LocalMusicManager.getHistoryMusicPlayed is newest
 * first). Picking one reports it through HistoryMusicPlayListener and closes the dialog.
 */
public class HistoryMusicDialog extends Dialog {
    @BindView(R.id.history_lv)
    ListView mHistoryLv;

    List<LocalMusicManager.MusicItem> mMusicItems;
    HistoryMusicPlayListener mListener;

    public static void showDialog(Activity activity, List<LocalMusicManager.MusicItem> musicItems, HistoryMusicPlayListener listener) {
        HistoryMusicDialog dialog = new HistoryMusicDialog(activity, musicItems, listener);
        dialog.show();
    }

    public HistoryMusicDialog(Activity activity, List<LocalMusicManager.MusicItem> musicItems, HistoryMusicPlayListener listener) {
        super(activity);
        this.mMusicItems = musicItems;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView; the platform throws if the
        // request comes after.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.history_music_dialog);
        // Bound after setContentView, because mHistoryLv is looked up in that layout.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // The width fills the screen and the height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Same rows as the song list.
        LocalMusicAdapter adapter = new LocalMusicAdapter(getContext(), mMusicItems);
        mHistoryLv.setAdapter(adapter);
        mHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // position indexes mMusicItems, the same list the adapter shows, so the tapped
                    // row and the reported song match.
                    mListener.onMusicPlayClicked(mMusicItems.get(position));
                }
                // The dialog closes on every tap, even when no listener is set.
                dismiss();
            }
        });
    }

    /**
     * Receives the song tapped in the list.
     */
    public interface HistoryMusicPlayListener {
        void onMusicPlayClicked(LocalMusicManager.MusicItem musicItem);
    }
}
