/*
 * Shows HTZM preset modes from the fragment arguments in a three-column grid and, on a tap,
 * highlights that mode and broadcasts it on the event bus. newInstance stores the list under
 * DEFAULT_DATA_LIST, onCreate restores it into mData, and onViewCreated hands it to a
 * SubHTZMModeAdapter with this fragment as click listener. Each tap clears MainService.isMusic and
 * posts stop or exit events for the microphone, sports, music and color features. Last, it posts a
 * DefaultModeDataEvent carrying the whole tapped ModeData.
 */
package com.dorvevo.lxgd.main;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.commom.recyclerview.GridSpaceItemDecoration;
import com.dorvevo.infrastructure.commom.recyclerview.OnItemClickListener;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.mode.ColorFragment;
import com.dorvevo.lxgd.music.DeviceMicFragment;
import com.dorvevo.lxgd.music.LocalMusicManager;
import com.dorvevo.lxgd.music.PhoneMicFragment;
import com.dorvevo.lxgd.music.SpotifyMusicManager;
import com.dorvevo.lxgd.sports.SportsFragment;

import java.util.ArrayList;
import java.util.List;

public class SubHTZMModeFragment extends BaseFragment implements OnItemClickListener<SubHTZMModeFragment.ModeData> {
    /**
     * Bundle key for the mode list; it is distinct from the key used by SubFs0002ModeFragment.
     */
    public static final String DEFAULT_DATA_LIST = "HTZM_DATA_LIST";

    public static SubHTZMModeFragment newInstance(ArrayList<ModeData> defaultDataList) {
        SubHTZMModeFragment fragment = new SubHTZMModeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DEFAULT_DATA_LIST, defaultDataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    SubHTZMModeAdapter mAdapter;
    List<ModeData> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no such key, mData stays null.
        if (getArguments() != null && getArguments().containsKey(DEFAULT_DATA_LIST)) {
            mData = getArguments().getParcelableArrayList(DEFAULT_DATA_LIST);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sub_htzm_mode_fragment, null);
        // Kept so onDestroyView can clear the mRv reference.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter starts with selectedIndex -1, so no mode appears selected when the grid
        // first shows.
        mAdapter = new SubHTZMModeAdapter(mData);
        // Three columns scrolling vertically, matching the span count of 3 given to the spacing
        // decoration.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        mRv.setLayoutManager(manager);
        mRv.addItemDecoration(new GridSpaceItemDecoration(3, MyApplication.getInstance().dimen(R.dimen.dp_x40), MyApplication.getInstance().dimen(R.dimen.dp_x56)));
        mRv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // This runs after setAdapter, but the adapter reads the listener only when a row is
        // clicked, so rows already bound still report taps here.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(int position, ModeData data, View view) {
        // Highlights the tapped row; setSelectedIndex rebinds all rows.
        mAdapter.setSelectedIndex(position);
        // Re-reads the entry at this position from the adapter's data in place of the argument.
        data = mAdapter.getData(position);
        MainService.isMusic = false;
        // The stop and exit events go out before the new mode so every other feature is told to
        // end first.
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        EventAgent.post(new ColorFragment.ExitColorEvent());
        // Unlike the FS0002 fragment, this sends the ModeData as it is, with both its id and
        // string list, wrapped in a DefaultModeDataEvent.
        EventAgent.post(new DefaultModeDataEvent(data));
    }

    /**
     * Parcelable so the list can sit in the fragment arguments; the adapter uses id for the row
     * label, and modeData is the payload sent on tap.
     */
    public static class ModeData implements Parcelable {
        public List<String> modeData;
        public int id;

        public ModeData(int id, List<String> modeData) {
            this.modeData = modeData;
            this.id = id;
        }

        public ModeData(Parcel in) {
            id = in.readInt();
            modeData = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order, id and then list, must match the read order in the Parcel
            // constructor.
            parcel.writeInt(id);
            parcel.writeStringList(modeData);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * getParcelableArrayList in onCreate uses this to rebuild each entry.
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
     * Posted by onItemClick; subscribers get the selected ModeData in its data field.
     */
    public static class DefaultModeDataEvent {
        public ModeData data;

        public DefaultModeDataEvent(ModeData data) {
            this.data = data;
        }
    }
}
