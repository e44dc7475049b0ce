/*
 * Shows a list of CRGB light modes and a speed slider. Picking a mode stops the other light
 * sources and then sends that mode's data to the main service through events. loadData builds one
 * ModeData for each entry of the crgb_mode string array and pairs entry i with the i-th hex code
 * in modeStrings. The slider position is saved under SPEED and restored the next time the view is
 * created. Views are bound in onCreateView and released in onDestroyView, and onViewCreated relies
 * on that binding.
 */
package com.dorvevo.lxgd.mode;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.music.DeviceMicFragment;
import com.dorvevo.lxgd.music.LocalMusicManager;
import com.dorvevo.lxgd.music.PhoneMicFragment;
import com.dorvevo.lxgd.music.SpotifyMusicManager;
import com.dorvevo.lxgd.sports.SportsFragment;
import com.dorvevo.lxgd.utils.LightCRGBUtils;

import java.util.ArrayList;
import java.util.List;

public class CRGBModeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.list_view)
    ListView mLv;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    CRGBAdapter mAdapter;
    List<ModeData> mData;

    /**
     * Preference key for the slider position; 127 is the value read when nothing is stored.
     */
    private static String SPEED = "CRGB_SPEED";

    public CRGBModeFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crgb_mode_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int progress = MyApplication.getInstance().readInt(SPEED, 127);
        mAdapter = new CRGBAdapter(getActivity());
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);
        loadData();

        // Progress is restored before the listener is attached, so the restored value is not saved
        // or posted again.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MyApplication.getInstance().savePreference(SPEED, progress);
                // The value is inverted before conversion, so progress 200 passes getSpeed(55) and
                // progress 0 passes getSpeed(255). The event is posted on every change, whether or
                // not the user made it.
                EventAgent.post(new MainService.CRGBSpeedEvent(LightCRGBUtils.getSpeed(255 - progress)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void loadData() {
        String[] array = getResources().getStringArray(R.array.crgb_mode);
        mData = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            // Entry i's code is parsed as base 16, so "0a" becomes 10 and "f0" becomes 240 before
            // getMode turns it into the mode's data strings. If the array has more than the 18
            // codes in modeStrings, get(i) throws.
            mData.add(new ModeData(R.array.crgb_mode, i, LightCRGBUtils.getMode(Integer.parseInt(modeStrings.get(i),16))));
        }
        mAdapter.addData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * These codes are matched to the crgb_mode entries by position, so they must follow that
     * array's order.
     */
    public static final List<String> modeStrings = new ArrayList<String>() {
        {
            add("01");
            add("02");
            add("03");
            add("07");
            add("08");
            add("09");
            add("0a");
            add("0e");
            add("0f");
            add("10");
            add("11");
            add("15");
            add("1e");
            add("20");
            add("24");
            add("25");
            add("27");
            add("f0");
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.setSelectedIndex(position);
        ModeData modeData = mAdapter.getItem(position);

        // Clears the music flag and posts stop events for phone mic, device mic, sports, local and
        // Spotify playback and the color screen. Only after that is the chosen mode's data posted.
        MainService.isMusic = false;
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        EventAgent.post(new ColorFragment.ExitColorEvent());
        EventAgent.post(new MainService.CRGBModeEvent(modeData.modeData));
    }

    /**
     * Holds a string array resource id, the entry's index in that array, and the data strings for
     * that mode.
     */
    public static class ModeData implements Parcelable {
        public int id;
        public int index;
        public List<String> modeData;

        public ModeData(int id, int index, List<String> modeData) {
            this.id = id;
            this.index = index;
            this.modeData = modeData;
        }

        /**
         * Reads fields in the same order writeToParcel writes them: id, index, then the string
         * list. Changing one order without the other misreads the parcel.
         */
        public ModeData(Parcel in) {
            id = in.readInt();
            index = in.readInt();
            modeData = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(id);
            parcel.writeInt(index);
            parcel.writeStringList(modeData);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ModeData> CREATOR = new Creator<ModeData>() {
            @Override
            public ModeData createFromParcel(Parcel source) {
                return new ModeData(source);
            }

            @Override
            public ModeData[] newArray(int size) {
                return new ModeData[size];
            }
        };
    }
}
