/*
 * RecyclerView adapter that turns each ConcertModel in the list it is given into a row showing the
 * concert's date in four formats and its venue name. A tap on a row first calls the registered
 * OnItemClickListener. It then writes the concert's location master id, seat data id, date, venue
 * and name into the GlobalData singleton for later reads.
 */
package jp.aldevik.jsb3.concert;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.network.concert.ConcertModel;
import jp.aldevik.jsb3.utils.UnixTimeToDate;

public class ConcertListCalendarAdapter extends RecyclerView.Adapter<ConcertListCalendarAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Has to be set through setOnItemClickListener before any row is tapped, because the click
     * handler calls it without a null check.
     */
    public OnItemClickListener mOnItemClickListener = null;
    GlobalData globalData = GlobalData.getInstance();

    /**
     * The list object handed in by the caller. getItemCount and binding both read it directly.
     */
    private List<ConcertModel> concertModelPaginatedList;

    public ConcertListCalendarAdapter(Context context, List<ConcertModel> concertModelPaginatedList) {
        mContext = context;
        this.concertModelPaginatedList = concertModelPaginatedList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ConcertListCalendarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.concert_list_item, parent, false);
        return new ConcertListCalendarAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConcertListCalendarAdapter.ViewHolder holder, int position) {
        final ConcertModel concertModel = concertModelPaginatedList.get(position);

        // フルデバッグ
        Log.d("ConcertListCalendarAdapter", "date:" + concertModel.get_date());
        // Four UnixTimeToDate values come from the same date with modes 1 to 4. Mode 2 feeds the
        // calendar text, mode 3 the calendar number, mode 1 the date line and mode 4 the time
        // line.
        UnixTimeToDate unixTimeToDate_Date = new UnixTimeToDate(concertModel.get_date(), 1);
        UnixTimeToDate unixTimeToDate_Cal_T = new UnixTimeToDate(concertModel.get_date(), 2);
        UnixTimeToDate unixTimeToDate_Cal_Num = new UnixTimeToDate(concertModel.get_date(), 3);
        UnixTimeToDate unixTimeToDate_Time = new UnixTimeToDate(concertModel.get_date(), 4);
        holder.tv_calendar_text.setText(unixTimeToDate_Cal_T.toString());
        holder.tv_calendar_num.setText(unixTimeToDate_Cal_Num.toString());
        holder.tv_calendar_concert_date.setText(unixTimeToDate_Date.toString());
        holder.tv_calendar_concert_time.setText(unixTimeToDate_Time.toString());
        holder.tv_calendar_concert_location.setText(concertModel.get_loc_name());

        holder.layout_concert_calendar_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects any moves since binding.
                // concertModel is the one captured when the row was bound.
                int adapterposition = holder.getAdapterPosition();
                mOnItemClickListener.onItemClick(v, concertModel, adapterposition);
                globalData.setSelectedConcert_loc_master_id(concertModel.get_loc_master_id());
                // The seat data id is the concert's sk with a SeatData_ prefix, so sk 42 becomes
                // SeatData_42.
                globalData.setSelectedConcert_seatDataConcertId("SeatData_" + concertModel.get_sk());
                globalData.setSelected_concert_day(concertModel.get_date());
                globalData.setSelected_concert_location(concertModel.get_loc_name());
                globalData.setSelected_concert_name(concertModel.get_name());
                Log.d("concertmodel", "loc_master_id:" + concertModel.get_loc_master_id() + "/seatDataConcertId:SeatData_" + concertModel.get_sk());
            }
        });
    }

    @Override
    public int getItemCount() {
        return concertModelPaginatedList.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only has to set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout_concert_calendar_panel;
        private TextView tv_calendar_text;
        private TextView tv_calendar_num;
        private TextView tv_calendar_concert_date;
        private TextView tv_calendar_concert_time;
        private TextView tv_calendar_concert_location;
        private ImageView img_thumb;
        private ImageButton imbt_concert_forward;

        public ViewHolder(View view) {
            super(view);
            layout_concert_calendar_panel = view.findViewById(R.id.layout_concert_calendar_panel);
            tv_calendar_text = view.findViewById(R.id.tv_calendar_text);
            tv_calendar_num = view.findViewById(R.id.tv_calendar_num);
            tv_calendar_concert_date = view.findViewById(R.id.tv_calendar_concert_date);
            tv_calendar_concert_time = view.findViewById(R.id.tv_calendar_concert_time);
            tv_calendar_concert_location = view.findViewById(R.id.tv_calendar_concert_location);
            img_thumb = view.findViewById(R.id.img_calendar_thumb);
            imbt_concert_forward = view.findViewById(R.id.imbt_concertlist_forward);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, ConcertModel concertModel, int position);
    }
}
