/*
 * Shows a single-column list of notification rows with a back icon that returns to
 * Order_ViewOrders. The rows are sample data: ten placeholder entries each become a row with the
 * same fixed Persian date and description text and the same icon.
 */
package welnetec;

import adapters.RecyclerAdapterNotification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sanags.ubaar.customerLast.R;

import java.util.ArrayList;
import java.util.List;

import models.NotificationsRow;

import util.MyFunctions;

public class Notifications extends Activity {

    private Context context;
    private RecyclerView recyclerView;
    private RecyclerAdapterNotification adapter;
    List<String> arrayVehicleType = new ArrayList<>();
    private int fromWhere = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications);

        context = this;
        // getExtras() must be non-null, so this screen has to be started with at least one extra;
        // a missing FROM_WHERE counts as 1.
        fromWhere = getIntent().getExtras().getInt("FROM_WHERE", 1);


        initialization();
    }

    private void initialization() {
        ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        // A grid with one span lays the rows out as one column.
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);


        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only value 1 navigates back to Order_ViewOrders with a slide animation; value 2
                // does nothing.
                if (fromWhere == 1) {
                    Intent intent = new Intent(context, Order_ViewOrders.class);
                    context.startActivity(intent);
                    overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                    finish();
                } else if (fromWhere == 2) {

                }

            }
        });


        // The list holds only nulls; its size alone sets how many rows prepareData builds.
        for (int i = 0; i < 10; i++) {
            arrayVehicleType.add(null);
        }

        fillRecyclerView();
    }

    private void fillRecyclerView() {
        ArrayList<NotificationsRow> notificationsRows = prepareData();

        adapter = new RecyclerAdapterNotification(this, notificationsRows);
        recyclerView.setAdapter(adapter);
    }


    private ArrayList<NotificationsRow> prepareData() {
        ArrayList<NotificationsRow> notificationsRows = new ArrayList<>();
        for (int i = 0; i < arrayVehicleType.size(); i++) {
            NotificationsRow notificationsRow = new NotificationsRow();
            notificationsRow.setNotification_date("۱۲ اردیبهشت   ۱۱:۲۴");
            notificationsRow.setNotification_describtion("برای بار شما به مقصد شهرک صنعتی عباس آباد خودروی مناسب پیدا شد.");
            notificationsRow.setNotification_image(R.drawable.ic_oval);
            notificationsRow.setVisible_image(true);

            notificationsRows.add(notificationsRow);
        }

        return notificationsRows;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyFunctions.hideKeyboard_Maryam(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyFunctions.hideKeyboard_Maryam(this);

    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen, and Order_ViewOrders is then started
        // with the same slide animation as the back icon.
        super.onBackPressed();

        Intent intent = new Intent(context, Order_ViewOrders.class);
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();
    }
}
