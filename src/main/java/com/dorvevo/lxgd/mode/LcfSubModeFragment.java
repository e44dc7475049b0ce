/*
 * The ModeData list arrives in the arguments: onCreate reads it into mData, and onViewCreated
 * hands it to an LcfSubAdapter behind the ListView. On a tap, the adapter first highlights the
 * row. Then stop events for the microphones, sports, local and Spotify playback and the colour
 * screen are posted through EventAgent, and finally a DefaultModeDataEvent with that row. ModeData
 * is Parcelable so the list can travel in the argument Bundle.
 */
package com.dorvevo.lxgd.mode;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.music.DeviceMicFragment;
import com.dorvevo.lxgd.music.LocalMusicManager;
import com.dorvevo.lxgd.music.PhoneMicFragment;
import com.dorvevo.lxgd.music.SpotifyMusicManager;
import com.dorvevo.lxgd.sports.SportsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One LCF effect group as a list. A tap stops every other source and posts the row's ModeData in
 * a DefaultModeDataEvent; MainService sends its modeData as it is.
 */
public class LcfSubModeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * This is the argument key; newInstance writes it and onCreate reads it.
     */
    public static final String DEFAULT_DATA_LIST = "LCF_DATA_LIST";

    /**
     * The list is kept in the arguments so it survives recreation.
     */
    public static LcfSubModeFragment newInstance(ArrayList<ModeData> defaultDataList) {
        LcfSubModeFragment fragment = new LcfSubModeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DEFAULT_DATA_LIST, defaultDataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.list_view)
    ListView mLv;
    Unbinder unbinder;
    LcfSubAdapter mAdapter;
    List<ModeData> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this argument, mData stays null and the adapter is built with null.
        if (getArguments() != null && getArguments().containsKey(DEFAULT_DATA_LIST)) {
            mData = getArguments().getParcelableArrayList(DEFAULT_DATA_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment manager attaches the view itself.
        View view = inflater.inflate(R.layout.lcf_sub_mode_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made each time the view is created, so any highlight from a previous
        // view is not carried over.
        mAdapter = new LcfSubAdapter(getActivity(), mData);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is highlighted before any events are posted.
        mAdapter.setSelectedIndex(position);
        ModeData data = mAdapter.getItem(position);
        // Every other source is stopped before the new mode is announced.
        MainService.isMusic = false;
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        EventAgent.post(new ColorFragment.ExitColorEvent());
        // This event is posted after all the stop events.
        EventAgent.post(new DefaultModeDataEvent(data));
    }

    public static class ModeData implements Parcelable {
        /**
         * The string array holding the row's name, and the name's index in it.
         */
        public int arrayId;
        /**
         * index is a position within the array named by arrayId.
         */
        public int index;
        /**
         * These strings are written with writeStringList, so after parceling they come back as a
         * new ArrayList.
         */
        public List<String> modeData;

        public ModeData(int arrayId, int index, List<String> modeData) {
            this.arrayId = arrayId;
            this.index = index;
            this.modeData = modeData;
        }

        /**
         * Field order must mirror writeToParcel.
         */
        public ModeData(Parcel in) {
            arrayId = in.readInt();
            index = in.readInt();
            modeData = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Written in the order arrayId, index, list; the Parcel constructor reads them back in
            // that same order.
            parcel.writeInt(arrayId);
            parcel.writeInt(index);
            parcel.writeStringList(modeData);
        }

        @Override
        public int describeContents() {
            // 0, because no file descriptors are written.
            return 0;
        }

        /**
         * getParcelableArrayList uses this creator to rebuild each item from the Bundle.
         */
        public static final Creator<ModeData> CREATOR = new Creator<ModeData>() {
            @Override
            public ModeData createFromParcel(Parcel in) {
                return new ModeData(in);
            }

            @Override
            public ModeData[] newArray(int size) {
                return new ModeData[size];
            }
        };
    }

    /**
     * Carries the tapped row to MainService.
     */
    public static class DefaultModeDataEvent {
        /**
         * This is the row that was tapped, taken from the adapter at the tapped position.
         */
        public ModeData data;

        public DefaultModeDataEvent(ModeData data) {
            this.data = data;
        }
    }
}
