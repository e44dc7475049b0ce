/*
 * Shows a three-column grid of preset modes passed in through the fragment arguments. When a mode
 * is tapped, it highlights that mode and sends the mode's data out on the event bus. newInstance
 * packs the list into the arguments under DEFAULT_DATA_LIST, onCreate reads it back into mData,
 * and onViewCreated builds the adapter from that list with this fragment as its click listener. A
 * tap clears the shared MainService.isMusic flag, posts stop or exit events for the microphone,
 * sports, music and color features, and then posts an FS0002DataEvent built from the tapped
 * entry's strings.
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

import com.dorvevo.infrastructure.commom.logger.CLog;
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
import com.dorvevo.lxgd.utils.Fs0002Utils;

import java.util.ArrayList;
import java.util.List;

public class SubFs0002ModeFragment extends BaseFragment implements OnItemClickListener<SubFs0002ModeFragment.ModeData> {
    /**
     * Bundle key shared by newInstance and onCreate; it differs from the key used by
     * SubHTZMModeFragment.
     */
    public static final String DEFAULT_DATA_LIST = "SUB_FS_DATA_LIST";
    private static final String TAG = SubFs0002ModeFragment.class.getSimpleName();
    /**
     * The list goes into the arguments rather than a field so the framework hands it back when the
     * fragment is recreated, since onCreate rereads it from there.
     */
    public static Fragment newInstance(ArrayList<ModeData> defaultDataList) {
        Fragment fragment = new SubFs0002ModeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DEFAULT_DATA_LIST, defaultDataList);
        fragment.setArguments(bundle);
        return fragment;
    }
    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    SubFs0002ModeAdapter mAdapter;
    List<ModeData> mData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or without this key, mData stays null and the adapter is built with
        // null.
        if (getArguments() != null && getArguments().containsKey(DEFAULT_DATA_LIST)) {
            mData = getArguments().getParcelableArrayList(DEFAULT_DATA_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sub_fs0002_mode_fragment, null);
        // The Unbinder is kept so onDestroyView can release the bound RecyclerView reference.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new SubFs0002ModeAdapter(mData);
        // Three columns scrolling vertically; the decoration below gets the same span count of 3
        // so its spacing lines up with the columns.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        mRv.setLayoutManager(manager);
        mRv.addItemDecoration(new GridSpaceItemDecoration(3, MyApplication.getInstance().dimen(R.dimen.dp_x40), MyApplication.getInstance().dimen(R.dimen.dp_x56)));
        mRv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRv so the fragment stops holding the destroyed view; unbinder is only assigned
        // in onCreateView, so this relies on that having run.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(int position, ModeData data, View view) {
        CLog.i(TAG, "onItemClick");
        // Marks the tapped row as selected in the adapter before any events go out.
        mAdapter.setSelectedIndex(position);
        // Replaces the passed item with the entry the adapter holds at the same position.
        data = mAdapter.getData(position);
        // Static flag on MainService, cleared so music is no longer marked as the active source.
        MainService.isMusic = false;
        // The stop events are posted before the new mode so the phone mic, device mic, sports,
        // local and Spotify playback and the color screen are all told to end first.
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        EventAgent.post(new ColorFragment.ExitColorEvent());
        // Fs0002Utils.getSetModeData turns the entry's string list into the payload carried to
        // MainService.
        EventAgent.post(new MainService.FS0002DataEvent(Fs0002Utils.getSetModeData(data.modeData)));
    }

    /**
     * Parcelable so a list of modes can travel in the fragment arguments; modeName is carried
     * along, but the click handler sends only modeData.
     */
    public static class ModeData implements Parcelable {
        public  List<String> modeData;
        public String modeName;
        public ModeData(List<String> modeData,String modeName) {
            this.modeData = modeData;
            this.modeName=modeName;
        }

        public ModeData(Parcel in) {
            modeData = in.createStringArrayList();
            modeName=in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Field order here must match the Parcel constructor, list first and then name, or the
            // read would misalign.
            parcel.writeStringList(modeData);
            parcel.writeString(modeName);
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
}
