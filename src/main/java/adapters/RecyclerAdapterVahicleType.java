/*
 * Shows vehicle types as selectable rows in a RecyclerView and turns a tap on a row into a
 * vehicle-type choice on the shared order. It works through static state kept in
 * AddOrder_Fragment3 and in AddOrderActivity.order: selection flags and positions, the option
 * lists, the option text field and the next-step controls. A tap writes the chosen type to the
 * order and resets the vehicle option to its default. It then enables the next controls and
 * rebuilds the option lists through fillArrayOption2 from suitableVehicleModel. When a saved
 * selection must be restored, a tap sets lastSelectedPositionSaved2 and installs a new adapter.
 * That adapter's onBindViewHolder applies the choice once, when it binds its last row, so those
 * static fields must be set before any row is bound or tapped.
 */
package adapters;

import add_order.AddOrder_Fragment3;
import add_order.activity.AddOrderActivity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sanags.ubaar.customerLast.R;

import java.util.ArrayList;

import models.VehicleOptionRow;

import util.MyFunctions;

/**
 * Adapter over VehicleOptionRow items, where each row is one vehicle type. The row's title,
 * English title, image and background decide what is drawn and what is written to the order. The
 * current selection is not kept here but in the static fields of AddOrder_Fragment3.
 */
public class RecyclerAdapterVahicleType extends RecyclerView.Adapter<RecyclerAdapterVahicleType.ViewHolder> {

    /**
     * Rows to render, stored by reference as given to the constructor; the item count, binding and
     * every click handler read rows by position from this list.
     */
    private ArrayList<VehicleOptionRow> vehicleTypeRows;
    /**
     * Used to load the check drawable for the option field.
     */
    private Context context;
    /**
     * Same object as context, held as an Activity so the click handler can pass it to the new
     * adapter it creates.
     */
    private Activity activity;

    public RecyclerAdapterVahicleType(Context context, ArrayList<VehicleOptionRow> vehicleTypeRows) {
        this.vehicleTypeRows = vehicleTypeRows;
        this.context = context;
        // The cast requires the context to be an Activity; any other Context makes the constructor
        // throw ClassCastException.
        activity = (Activity) context;

    }

    /**
     * Called by the RecyclerView when it needs a new row view; every row uses the same layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row gets the RecyclerView's layout params, with
        // attachToRoot false because the RecyclerView adds the view itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_makup_level3_recycler_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    /**
     * Draws one row from its data, then lets a pending restore force it to look selected, may run
     * the one-time restore block, and last installs a click listener. The listener keeps the
     * position passed to this bind and is replaced each time the row is bound again.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Text, icon and card background all come from the row itself, so an unselected row's look
        // is decided by whoever built the list.
        viewHolder.tv_android.setText(vehicleTypeRows.get(position).getVehicleTypeTitle());
        viewHolder.img_android.setImageResource(vehicleTypeRows.get(position).getAndroid_image());
        viewHolder.relativeLayoutHodler.setBackgroundResource(vehicleTypeRows.get(position).getAndroid_background_image());

        // The icon is shown only when the row's own image is ic_check_on; with any other image it
        // stays INVISIBLE, so the row keeps the icon's space.
        if (vehicleTypeRows.get(position).getAndroid_image() == R.drawable.ic_check_on) {
            viewHolder.img_android.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_android.setVisibility(View.INVISIBLE);
        }

        // While a restore is pending, the row at positionClicked is drawn selected, whatever its
        // data says. Example: with positionClicked 3, binding row 3 shows the check and the
        // selected card background, while rows 0 to 2 keep their own look.
        if (AddOrder_Fragment3.lastSelectedPositionSaved2 && position == AddOrder_Fragment3.positionClicked) {
            viewHolder.img_android.setVisibility(View.VISIBLE);
            viewHolder.img_android.setImageResource(R.drawable.ic_check_on);
            viewHolder.relativeLayoutHodler.setBackgroundResource(R.drawable.edittext_background_cadr_vehicle_type);

        }

        // Once the last row is bound, apply the restored selection to the order
        if (position >= vehicleTypeRows.size() - 1 && AddOrder_Fragment3.lastSelectedPositionSaved2) {
            // Both flags are raised before the check below, so the restore leaves the next
            // controls enabled.
            AddOrder_Fragment3.flagVehicleType = true;
            AddOrder_Fragment3.flagVehicleOption = true;

            // The vehicle option goes back to its default key hichkodam with matching display
            // text, because the options offered depend on the type being restored.
            AddOrder_Fragment3.vehicleOption = null;
            AddOrder_Fragment3.resultVehicleOption = "فرقی نمی کند";
            AddOrder_Fragment3.editTextVehicleOption.setText("فرقی نمی کند");
            AddOrder_Fragment3.resultVehicleOptionEnglish = "hichkodam";


            // vehicle_options is stored as "<vehicle_type>:<option key>", for example
            // "joft:hichkodam". The type part is that of the row being selected.
            AddOrderActivity.order.setVehicle_options(vehicleTypeRows.get(AddOrder_Fragment3.positionClicked).getVehicleTypeTitleEnglish() + ":" + AddOrder_Fragment3.resultVehicleOptionEnglish);
            // The Persian text of the option is stored next to the keyed value.
            AddOrderActivity.order.setVehicle_options_persian(AddOrder_Fragment3.resultVehicleOption);

            // The option field is marked as filled, with the check icon on its left side and the
            // validated background.
            AddOrder_Fragment3.editTextVehicleOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            AddOrder_Fragment3.editTextVehicleOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);


            // Position, English key, Persian title and the selected flag all come from the row at
            // positionClicked, not from the row being bound, because this block runs while the
            // last row is bound.
            AddOrderActivity.order.setVehicleTypePosition(AddOrder_Fragment3.positionClicked);

            AddOrderActivity.order.setVehicle_type(vehicleTypeRows.get(AddOrder_Fragment3.positionClicked).getVehicleTypeTitleEnglish());
            AddOrderActivity.order.setVehicle_type_persian(vehicleTypeRows.get(AddOrder_Fragment3.positionClicked).getVehicleTypeTitle());
            AddOrderActivity.order.setVehicle_type_selected(true);

            // The four next controls are enabled together and get the ripple background when both
            // flags hold; otherwise they are disabled and get a gray background. Both click
            // branches below repeat the same pair of blocks.
            if (AddOrder_Fragment3.flagVehicleType && AddOrder_Fragment3.flagVehicleOption) {
                AddOrder_Fragment3.btnNext.setEnabled(true);
                AddOrder_Fragment3.linearLayoutNext.setEnabled(true);
                AddOrder_Fragment3.linearLayoutLoading.setEnabled(true);
                AddOrder_Fragment3.relativeLayoutNextLoading.setEnabled(true);
                AddOrder_Fragment3.relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);

            } else {
                AddOrder_Fragment3.btnNext.setEnabled(false);
                AddOrder_Fragment3.linearLayoutNext.setEnabled(false);
                AddOrder_Fragment3.linearLayoutLoading.setEnabled(false);
                AddOrder_Fragment3.relativeLayoutNextLoading.setEnabled(false);
                AddOrder_Fragment3.relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
            }

            // Rebuilds the option lists for the restored type. It reads the type just written to
            // the order, so setVehicle_type must run before this call.
            fillArrayOption2(AddOrderActivity.order.getVehicle_type());

            // Records the restored row as the current selection, so a later tap on another row
            // takes the change branch of the click listener.
            AddOrder_Fragment3.lastSelectedPosition = AddOrder_Fragment3.positionClicked;


            // Clearing the flag makes the forced look and this block run once per restore; while
            // the flag is set, every bind of the last row would write the order again.
            AddOrder_Fragment3.lastSelectedPositionSaved2 = false;


        }


        // A tap takes one of three branches. A pending saved selection is restored by swapping in
        // a new adapter. A tap on a different row changes the selection. A tap on the current row
        // applies it again.
        viewHolder.relativeLayoutHodler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option field is enabled on every tap, before a branch is chosen.
                AddOrder_Fragment3.editTextVehicleOption.setEnabled(true);

                // Restore branch: this flag is set outside this adapter, and the first tap uses it
                // up here.
                if (AddOrder_Fragment3.lastSelectedPositionSaved) {

                    // The tapped position reaches the new adapter through this static field, which
                    // its bind step reads.
                    AddOrder_Fragment3.positionClicked = position;

                    // The shared row list is emptied in place; a fresh list from prepareData
                    // replaces it below.
                    AddOrder_Fragment3.vehicleOptionRows.clear();


                    AddOrder_Fragment3.adapter = new RecyclerAdapterVahicleType(activity, AddOrder_Fragment3.vehicleOptionRows);
                    AddOrder_Fragment3.adapter.notifyDataSetChanged();


                    // prepareData supplies the rows for the new adapter. They are stored back in
                    // the shared field, so the fragment and the adapter hold the same list.
                    AddOrder_Fragment3.vehicleOptionRows = AddOrder_Fragment3.prepareData();
                    AddOrder_Fragment3.adapter = new RecyclerAdapterVahicleType(activity, AddOrder_Fragment3.vehicleOptionRows);
                    AddOrder_Fragment3.adapter.notifyDataSetChanged();

                    // Once attached, the new adapter binds its rows, and on its last row the
                    // restore block in onBindViewHolder applies the selection.
                    AddOrder_Fragment3.recyclerView.setAdapter(AddOrder_Fragment3.adapter);


                    // Clearing this flag keeps the next tap from taking the restore branch again.
                    AddOrder_Fragment3.lastSelectedPositionSaved = false;
                    // Setting this flag makes the new adapter's binding draw positionClicked as
                    // selected and run the restore block once.
                    AddOrder_Fragment3.lastSelectedPositionSaved2 = true;


                    // Written from the type already on the order. When the new adapter binds its
                    // last row, the restore block writes vehicle_options again from the tapped
                    // row.
                    AddOrderActivity.order.setVehicle_options(AddOrderActivity.order.getVehicle_type() + ":" + AddOrder_Fragment3.resultVehicleOptionEnglish);
                    AddOrderActivity.order.setVehicle_options_persian(AddOrder_Fragment3.resultVehicleOption);

                } else if (AddOrder_Fragment3.lastSelectedPosition != position) {

                    // Change branch: a row other than lastSelectedPosition was tapped. The option
                    // resets to its default because option keys belong to a type; for example
                    // joft_bari is offered only for joft.
                    AddOrder_Fragment3.vehicleOption = null;
                    AddOrder_Fragment3.resultVehicleOption = "فرقی نمی کند";
                    AddOrder_Fragment3.editTextVehicleOption.setText("فرقی نمی کند");
                    AddOrder_Fragment3.resultVehicleOptionEnglish = "hichkodam";


                    // Here the type part comes straight from the tapped row; a row whose English
                    // title is khavar gives khavar:hichkodam.
                    AddOrderActivity.order.setVehicle_options(vehicleTypeRows.get(position).getVehicleTypeTitleEnglish() + ":" + AddOrder_Fragment3.resultVehicleOptionEnglish);
                    AddOrderActivity.order.setVehicle_options_persian(AddOrder_Fragment3.resultVehicleOption);

                    // Marks the option field as filled, as the restore block does.
                    AddOrder_Fragment3.editTextVehicleOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                    AddOrder_Fragment3.editTextVehicleOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);

                    // Both flags are set, so the check below enables the next controls.
                    AddOrder_Fragment3.flagVehicleType = true;
                    AddOrder_Fragment3.flagVehicleOption = true;


                    // The order now holds the tapped row's position, its English and Persian
                    // titles, and the fact that a type is chosen.
                    AddOrderActivity.order.setVehicleTypePosition(position);
                    AddOrderActivity.order.setVehicle_type(vehicleTypeRows.get(position).getVehicleTypeTitleEnglish());
                    AddOrderActivity.order.setVehicle_type_persian(vehicleTypeRows.get(position).getVehicleTypeTitle());
                    AddOrderActivity.order.setVehicle_type_selected(true);

                    if (AddOrder_Fragment3.flagVehicleType && AddOrder_Fragment3.flagVehicleOption) {
                        AddOrder_Fragment3.btnNext.setEnabled(true);
                        AddOrder_Fragment3.linearLayoutNext.setEnabled(true);
                        AddOrder_Fragment3.linearLayoutLoading.setEnabled(true);
                        AddOrder_Fragment3.relativeLayoutNextLoading.setEnabled(true);
                        AddOrder_Fragment3.relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);

                    } else {
                        AddOrder_Fragment3.btnNext.setEnabled(false);
                        AddOrder_Fragment3.linearLayoutNext.setEnabled(false);
                        AddOrder_Fragment3.linearLayoutLoading.setEnabled(false);
                        AddOrder_Fragment3.relativeLayoutNextLoading.setEnabled(false);
                        AddOrder_Fragment3.relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }

                    // The tapped row is drawn as selected directly through its holder, without a
                    // rebind, so the row's data stays unchanged.
                    viewHolder.img_android.setVisibility(View.VISIBLE);
                    viewHolder.img_android.setImageResource(R.drawable.ic_check_on);
                    viewHolder.relativeLayoutHodler.setBackgroundResource(R.drawable.edittext_background_cadr_vehicle_type);

                    // Option lists are rebuilt for the new type right after the order holds it.
                    fillArrayOption2(AddOrderActivity.order.getVehicle_type());


                    // Rebinding the previous row makes it redraw from its own data, which replaces
                    // the selected look a tap drew on it. This call must use lastSelectedPosition
                    // before that field is overwritten. Example: selection on row 2, tap on row 4:
                    // row 2 is rebound, then lastSelectedPosition becomes 4.
                    notifyItemChanged(AddOrder_Fragment3.lastSelectedPosition);

                    AddOrder_Fragment3.lastSelectedPosition = position;
                } else {

                    // Same-row branch: the current selection was tapped again. It repeats the
                    // writes of the change branch, so the option resets to its default and the
                    // order is refreshed. No other row is redrawn and lastSelectedPosition stays
                    // as it is.
                    AddOrder_Fragment3.vehicleOption = null;
                    AddOrder_Fragment3.resultVehicleOption = "فرقی نمی کند";
                    AddOrder_Fragment3.editTextVehicleOption.setText("فرقی نمی کند");
                    AddOrder_Fragment3.resultVehicleOptionEnglish = "hichkodam";

                    // The type part again comes from the tapped row, as in the change branch.
                    AddOrderActivity.order.setVehicle_options(vehicleTypeRows.get(position).getVehicleTypeTitleEnglish() + ":" + AddOrder_Fragment3.resultVehicleOptionEnglish);
                    AddOrderActivity.order.setVehicle_options_persian(AddOrder_Fragment3.resultVehicleOption);

                    AddOrder_Fragment3.editTextVehicleOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                    AddOrder_Fragment3.editTextVehicleOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);


                    // Both flags are set, so the next controls end up enabled.
                    AddOrder_Fragment3.flagVehicleType = true;
                    AddOrder_Fragment3.flagVehicleOption = true;


                    // The order is written again from the tapped row, although the row is the one
                    // already selected.
                    AddOrderActivity.order.setVehicleTypePosition(position);
                    AddOrderActivity.order.setVehicle_type(vehicleTypeRows.get(position).getVehicleTypeTitleEnglish());
                    AddOrderActivity.order.setVehicle_type_persian(vehicleTypeRows.get(position).getVehicleTypeTitle());
                    AddOrderActivity.order.setVehicle_type_selected(true);

                    if (AddOrder_Fragment3.flagVehicleType && AddOrder_Fragment3.flagVehicleOption) {
                        AddOrder_Fragment3.btnNext.setEnabled(true);
                        AddOrder_Fragment3.linearLayoutNext.setEnabled(true);
                        AddOrder_Fragment3.linearLayoutLoading.setEnabled(true);
                        AddOrder_Fragment3.relativeLayoutNextLoading.setEnabled(true);
                        AddOrder_Fragment3.relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);

                    } else {
                        AddOrder_Fragment3.btnNext.setEnabled(false);
                        AddOrder_Fragment3.linearLayoutNext.setEnabled(false);
                        AddOrder_Fragment3.linearLayoutLoading.setEnabled(false);
                        AddOrder_Fragment3.relativeLayoutNextLoading.setEnabled(false);
                        AddOrder_Fragment3.relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }


                    // The row is drawn selected again in case a rebind has since reset it from its
                    // data.
                    viewHolder.img_android.setVisibility(View.VISIBLE);
                    viewHolder.img_android.setImageResource(R.drawable.ic_check_on);
                    viewHolder.relativeLayoutHodler.setBackgroundResource(R.drawable.edittext_background_cadr_vehicle_type);


                    // Option lists are rebuilt, which also clears any option picked since the last
                    // rebuild.
                    fillArrayOption2(AddOrderActivity.order.getVehicle_type());

                }


            }
        });


    }


    /**
     * Row count is the list size. With zero rows nothing is bound, so the restore block in
     * onBindViewHolder cannot run.
     */
    @Override
    public int getItemCount() {
        return vehicleTypeRows.size();
    }


    /**
     * Asks the RecyclerView to rebind one row, which reruns onBindViewHolder for it, including the
     * restore check and a new click listener.
     */
    public void refreshBlockOverlay(int position) {
        notifyItemChanged(position);
    }


    /**
     * Shows the icon and the plain card background on the given holder, then pops a long toast
     * with the row's title.
     */
    public void setSelection(ViewHolder viewHolder, int position) {
        viewHolder.img_android.setVisibility(View.VISIBLE);
        viewHolder.relativeLayoutHodler.setBackgroundResource(R.drawable.edittext_background_cadr);
        Toast.makeText(context, viewHolder.tv_android.getText().toString(), Toast.LENGTH_LONG).show();
    }


    /**
     * Holds the three views of one row; the adapter reads and writes these private fields
     * directly, which Java allows from the enclosing class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayoutHodler;
        private TextView tv_android;
        private AppCompatImageView img_android;

        public ViewHolder(View view) {
            super(view);

            // findViewById returns null when an id is not in the inflated layout, so
            // new_makup_level3_recycler_row must contain holder, tv_android and img_android.
            relativeLayoutHodler = view.findViewById(R.id.holder);

            tv_android = view.findViewById(R.id.tv_android);
            img_android = view.findViewById(R.id.img_android);
        }
    }

    /**
     * Passes the result of MyFunctions.vehicleTypeToEnglish for vehicleType to fillArrayOption2,
     * which acts only on the keys joft, khavar, treili and tak.
     */
    private void getEnglishVehicleType(String vehicleType) {
        fillArrayOption2(MyFunctions.vehicleTypeToEnglish(context, vehicleType));

    }


    /**
     * Fills the option lists from defaultValueModel, not from suitableVehicleModel, and adds
     * options without null checks. The matching branch also hides the baloni layout, sets the
     * switch to 1 and sets the suspension type to fanari with its Persian text. A type other than
     * the four keys leaves everything unchanged, and a null type throws NullPointerException.
     */
    private void fillArrayOption(String vehicleType) {


        // For joft, both lists are cleared and then filled with seven display texts, each paired
        // with its English key at the same index.
        if (vehicleType.equals("joft")) {
            AddOrder_Fragment3.arrayVehicleOption.clear();
            AddOrder_Fragment3.arrayVehicleOptionEnglish.clear();

            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getJoft().getHichkodam());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("hichkodam");

            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getJoft().getJoft_mosaghaf_chadori());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_mosaghaf_chadori");

            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getJoft().getJoft_yakhchali());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_yakhchali");

            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getJoft().getJoft_kompressi());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_kompressi");

            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getJoft().getJoft_baghalbazsho());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_baghalbazsho");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getJoft().getJoft_mosaghaf_felezi());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_mosaghaf_felezi");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getJoft().getJoft_bari());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_bari");

            // The baloni layout is hidden and flagSwitch is set to 1 and passed to
            // slidingButtonSwitch before the suspension type is written.
            AddOrder_Fragment3.linearLayoutBaloni.setVisibility(View.GONE);
            AddOrder_Fragment3.flagSwitch = 1;
            AddOrder_Fragment3.slidingButtonSwitch.setSelectionChanged2(AddOrder_Fragment3.flagSwitch);
            AddOrderActivity.order.setVehicle_suspension_type("fanari");
            AddOrderActivity.order.setVehicle_suspension_type_persian("فنری");

        } else if (vehicleType.equals("khavar")) {
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getKhavar().getHichkodam());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("hichkodam");

            AddOrder_Fragment3.arrayVehicleOption.clear();
            AddOrder_Fragment3.arrayVehicleOptionEnglish.clear();

            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getKhavar().getKhavar_mosaghaf_chadori());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_mosaghaf_chadori");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getKhavar().getKhavar_mosaghaf_felezi());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_mosaghaf_felezi");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getKhavar().getKhavar_baghalbazsho());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_baghalbazsho");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getKhavar().getKhavar_yakhchali());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_yakhchali");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getKhavar().getKhavar_kompressi());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_kompressi");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getKhavar().getKhavar_roobaz());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_roobaz");
            AddOrder_Fragment3.linearLayoutBaloni.setVisibility(View.GONE);
            AddOrder_Fragment3.flagSwitch = 1;
            AddOrder_Fragment3.slidingButtonSwitch.setSelectionChanged2(AddOrder_Fragment3.flagSwitch);
            AddOrderActivity.order.setVehicle_suspension_type("fanari");
            AddOrderActivity.order.setVehicle_suspension_type_persian("فنری");
        } else if (vehicleType.equals("treili")) {

            // For treili, both lists are cleared and then filled with twelve display texts, each
            // paired with its key at the same index, starting with hichkodam.
            AddOrder_Fragment3.arrayVehicleOption.clear();
            AddOrder_Fragment3.arrayVehicleOptionEnglish.clear();

            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getHichkodam());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("hichkodam");

            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_nimlabeh());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_nimlabeh");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_baghalbazsho());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_baghalbazsho");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_kafi());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_kafi");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_40foot());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_40foot");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_labehdar());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_labehdar");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_transit_chadori());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_transit_chadori");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_yakhchali());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_yakhchali");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_transit());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_transit");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_kompressi());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_kompressi");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_20foot());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_20foot");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTreili().getTreili_tigheh());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_tigheh");

            // Same tail as the joft branch: hide the baloni layout, set the switch to 1, and write
            // fanari as the suspension type.
            AddOrder_Fragment3.linearLayoutBaloni.setVisibility(View.GONE);
            AddOrder_Fragment3.flagSwitch = 1;
            AddOrder_Fragment3.slidingButtonSwitch.setSelectionChanged2(AddOrder_Fragment3.flagSwitch);
            AddOrderActivity.order.setVehicle_suspension_type("fanari");
            AddOrderActivity.order.setVehicle_suspension_type_persian("فنری");
        } else if (vehicleType.equals("tak")) {


            AddOrder_Fragment3.arrayVehicleOption.clear();
            AddOrder_Fragment3.arrayVehicleOptionEnglish.clear();


            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("hichkodam");
            AddOrder_Fragment3.linearLayoutBaloni.setVisibility(View.GONE);

            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTak().getTak_yakhchali());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_yakhchali");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTak().getTak_kompressi());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_kompressi");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTak().getTak_mosaghaf_chadori());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_mosaghaf_chadori");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTak().getTak_mosaghaf_felezi());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_mosaghaf_felezi");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTak().getTak_baghalbazsho());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_baghalbazsho");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTak().getTak_bari());
            AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_bari");
            AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.defaultValueModel.getVehicle_types_options().getTak().getHichkodam());


            // The tak branch ends like the others: switch set to 1 and fanari written as the
            // suspension type.
            AddOrder_Fragment3.flagSwitch = 1;
            AddOrder_Fragment3.slidingButtonSwitch.setSelectionChanged2(AddOrder_Fragment3.flagSwitch);
            AddOrderActivity.order.setVehicle_suspension_type("fanari");
            AddOrderActivity.order.setVehicle_suspension_type_persian("فنری");
        }


    }


    /**
     * Rebuilds arrayVehicleOption (display texts) and arrayVehicleOptionEnglish (keys) for one
     * type from suitableVehicleModel. It adds only options whose text is non-null, so both lists
     * stay the same length and match by index. Example: if joft has only hichkodam and
     * joft_yakhchali, the lists become their two texts and [hichkodam, joft_yakhchali]. A type
     * other than joft, khavar, treili or tak leaves the lists and the order unchanged. A null type
     * throws NullPointerException.
     */
    private void fillArrayOption2(String vehicleType) {

        // Both lists are cleared first so no option of the previous type remains.
        if (vehicleType.equals("joft")) {
            AddOrder_Fragment3.arrayVehicleOption.clear();
            AddOrder_Fragment3.arrayVehicleOptionEnglish.clear();

            // The order of these checks fixes the order of the lists: hichkodam first when
            // present, then the joft options in this sequence.
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getHichkodam() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getHichkodam());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("hichkodam");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_bari() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_bari());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_bari");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_kompressi() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_kompressi());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_kompressi");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_mosaghaf_chadori() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_mosaghaf_chadori());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_mosaghaf_chadori");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_mosaghaf_felezi() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_mosaghaf_felezi());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_mosaghaf_felezi");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_baghalbazsho() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_baghalbazsho());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_baghalbazsho");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_yakhchali() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getJoft().getJoft_yakhchali());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("joft_yakhchali");
            }
            // All four branches end the same way: the baloni layout is hidden, flagSwitch is set
            // to 1 and passed to slidingButtonSwitch, and the order's suspension type and its
            // Persian text are set to empty strings.
            AddOrder_Fragment3.linearLayoutBaloni.setVisibility(View.GONE);
            AddOrder_Fragment3.flagSwitch = 1;
            AddOrder_Fragment3.slidingButtonSwitch.setSelectionChanged2(AddOrder_Fragment3.flagSwitch);
            AddOrderActivity.order.setVehicle_suspension_type("");
            AddOrderActivity.order.setVehicle_suspension_type_persian("");

        } else if (vehicleType.equals("khavar")) {
            // For khavar, the lists are rebuilt from scratch with the same null filtering.
            AddOrder_Fragment3.arrayVehicleOption.clear();
            AddOrder_Fragment3.arrayVehicleOptionEnglish.clear();

            // hichkodam is checked first so that, when present, it is at index 0 in both lists.
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getHichkodam() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getHichkodam());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("hichkodam");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_roobaz() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_roobaz());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_roobaz");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_mosaghaf_chadori() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_mosaghaf_chadori());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_mosaghaf_chadori");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_mosaghaf_felezi() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_mosaghaf_felezi());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_mosaghaf_felezi");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_kompressi() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_kompressi());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_kompressi");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_baghalbazsho() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_baghalbazsho());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_baghalbazsho");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_yakhchali() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getKhavar().getKhavar_yakhchali());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("khavar_yakhchali");
            }
            AddOrder_Fragment3.linearLayoutBaloni.setVisibility(View.GONE);
            AddOrder_Fragment3.flagSwitch = 1;
            AddOrder_Fragment3.slidingButtonSwitch.setSelectionChanged2(AddOrder_Fragment3.flagSwitch);
            AddOrderActivity.order.setVehicle_suspension_type("");
            AddOrderActivity.order.setVehicle_suspension_type_persian("");

        } else if (vehicleType.equals("treili")) {
            // For treili, up to twelve options are added, each only when its text is non-null.
            AddOrder_Fragment3.arrayVehicleOption.clear();
            AddOrder_Fragment3.arrayVehicleOptionEnglish.clear();

            // The default option again comes first when the model provides it.
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getHichkodam() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getHichkodam());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("hichkodam");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_kafi() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_kafi());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_kafi");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_transit_chadori() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_transit_chadori());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_transit_chadori");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_labehdar() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_labehdar());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_labehdar");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_kompressi() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_kompressi());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_kompressi");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_40foot() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_40foot());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_40foot");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_20foot() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_20foot());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_20foot");
            }

            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_yakhchali() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_yakhchali());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_yakhchali");
            }


            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_baghalbazsho() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_baghalbazsho());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_baghalbazsho");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_nimlabeh() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_nimlabeh());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_nimlabeh");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_tigheh() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_tigheh());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_tigheh");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_transit() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTreili().getTreili_transit());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("treili_transit");
            }


            AddOrder_Fragment3.linearLayoutBaloni.setVisibility(View.GONE);
            AddOrder_Fragment3.flagSwitch = 1;
            AddOrder_Fragment3.slidingButtonSwitch.setSelectionChanged2(AddOrder_Fragment3.flagSwitch);
            AddOrderActivity.order.setVehicle_suspension_type("");
            AddOrderActivity.order.setVehicle_suspension_type_persian("");

        } else if (vehicleType.equals("tak")) {
            // For tak, the lists are rebuilt from scratch with up to seven options, hichkodam
            // first when present.
            AddOrder_Fragment3.arrayVehicleOption.clear();
            AddOrder_Fragment3.arrayVehicleOptionEnglish.clear();

            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getHichkodam() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getHichkodam());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("hichkodam");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_bari() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_bari());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_bari");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_kompressi() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_kompressi());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_kompressi");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_mosaghaf_chadori() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_mosaghaf_chadori());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_mosaghaf_chadori");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_mosaghaf_felezi() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_mosaghaf_felezi());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_mosaghaf_felezi");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_baghalbazsho() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_baghalbazsho());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_baghalbazsho");
            }
            if (AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_yakhchali() != null) {
                AddOrder_Fragment3.arrayVehicleOption.add(AddOrder_Fragment3.suitableVehicleModel.getVehicle_options().getTak().getTak_yakhchali());
                AddOrder_Fragment3.arrayVehicleOptionEnglish.add("tak_yakhchali");
            }
            // Same tail as the other types, so the switch and suspension state do not depend on
            // which type was chosen.
            AddOrder_Fragment3.linearLayoutBaloni.setVisibility(View.GONE);
            AddOrder_Fragment3.flagSwitch = 1;
            AddOrder_Fragment3.slidingButtonSwitch.setSelectionChanged2(AddOrder_Fragment3.flagSwitch);
            AddOrderActivity.order.setVehicle_suspension_type("");
            AddOrderActivity.order.setVehicle_suspension_type_persian("");
        }


    }

}
