/*
 * Shows a list of ModeData rows handed over by newInstance and turns a tap into light commands.
 * The list travels in the fragment arguments, is read back in onCreate and handed to the adapter
 * in onViewCreated; a tap marks the row selected, posts stop events to the other sources and ends
 * with the row's encoded mode data.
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
import com.dorvevo.lxgd.utils.Fs0001Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One FS0001 mode group as a list. A tap stops every other source and sends the row's mode data
 * to the light as a FS0001DataEvent.
 */
public class SubFs0001ModeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Bundle key shared by newInstance and onCreate; both must use it for the list to arrive.
     */
    public static final String DEFAULT_DATA_LIST = "FS0001_DATA_LIST";

    /**
     * The list is kept in the arguments so it survives recreation.
     */
    public static SubFs0001ModeFragment newInstance(ArrayList<ModeData> defaultDataList) {
        SubFs0001ModeFragment fragment = new SubFs0001ModeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DEFAULT_DATA_LIST, defaultDataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.list_view)
    ListView mLv;
    /**
     * Set in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;
    SubFs0001ModeAdapter mAdapter;
    /**
     * Stays null when the fragment was created without the list, for example not through
     * newInstance.
     */
    List<ModeData> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(DEFAULT_DATA_LIST)) {
            mData = getArguments().getParcelableArrayList(DEFAULT_DATA_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not applied from
        // container.
        View view = inflater.inflate(R.layout.sub_fs0001_mode_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is built on every view creation, reusing the same mData list.
        mAdapter = new SubFs0001ModeAdapter(getActivity(), mData);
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
        mAdapter.setSelectedIndex(position);
        ModeData data = mAdapter.getItem(position);
        // Every other source is stopped before the new mode is sent.
        MainService.isMusic = false;
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        EventAgent.post(new ColorFragment.ExitColorEvent());
        // Posted last, after every stop event; the row's string list is turned into the command by
        // Fs0001Utils.getSetModeData.
        EventAgent.post(new MainService.FS0001DataEvent(Fs0001Utils.getSetModeData(data.modeData)));
    }

    /**
     * Parcelable so a list of rows can be stored in the fragment's Bundle arguments.
     */
    public static class ModeData implements Parcelable {
        public List<String> modeData;
        public String modeName;

        public ModeData(List<String> modeData, String modeName) {
            this.modeData = modeData;
            this.modeName = modeName;
        }

        /**
         * Read order must match writeToParcel: the string list first, then the name.
         */
        public ModeData(Parcel in) {
            // createStringArrayList gives null when a null list was written, so modeData may come
            // back null.
            modeData = in.createStringArrayList();
            modeName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeStringList(modeData);
            parcel.writeString(modeName);
        }

        @Override
        public int describeContents() {
            // No file descriptors inside, so no content flags.
            return 0;
        }

        /**
         * Used by Bundle.getParcelableArrayList in onCreate to rebuild each row.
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
}
