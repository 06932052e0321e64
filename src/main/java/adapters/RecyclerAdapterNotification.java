/*
 * Binds a list of notification rows to a RecyclerView, filling each row's date text, description
 * text and image from the matching list entry. The adapter keeps the caller's list itself rather
 * than a copy, so changes made to that list appear once a notify call such as refreshBlockOverlay
 * runs.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;

import java.util.ArrayList;

import models.NotificationsRow;

public class RecyclerAdapterNotification extends RecyclerView.Adapter<RecyclerAdapterNotification.ViewHolder> {

    private ArrayList<NotificationsRow> notifications;
    private Context context;

    /**
     * The list must not be null, because getItemCount calls size() on it as soon as the adapter is
     * attached.
     */
    public RecyclerAdapterNotification(Context context, ArrayList<NotificationsRow> notifications) {

        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params that the row's layout attributes resolve against.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_row, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tv_Date.setText(notifications.get(position).getNotification_date());
        holder.tv_Describtion.setText(notifications.get(position).getNotification_describtion());
        // The row's image value is used as a drawable resource id and set as the view's
        // background, not as its image source.
        holder.img_android.setBackgroundResource(notifications.get(position).getNotification_image());

        holder.linearLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so that rebinding a recycled row
     * skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_Date;
        private TextView tv_Describtion;
        private ImageView img_android;
        private LinearLayout linearLayoutParent;

        public ViewHolder(View itemView) {
            super(itemView);

            linearLayoutParent = (LinearLayout) itemView.findViewById(R.id.LinearLayoutParent);
            tv_Date = (TextView) itemView.findViewById(R.id.RowNotifications_TextViewDate);
            tv_Describtion = (TextView) itemView.findViewById(R.id.RowNotifications_TextViewDescribtion);
            img_android = (ImageView) itemView.findViewById(R.id.RowNotifications_ImageViewMore);

        }
    }

    /**
     * Rebinds only the row at this position, so onBindViewHolder reads that entry from the list
     * again.
     */
    public void refreshBlockOverlay(final int position) {
        notifyItemChanged(position);
    }
}
