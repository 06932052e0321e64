/*
 * Shows a list of vehicle options as checkable rows, and keeps the order form's selection state in
 * step with them. Rows are drawn from the list given to the constructor. Taps are handled against
 * the static vehicleOption list in AddOrder_Fragment3. Index 0 acts as a sole choice that clears
 * every other row, while the remaining rows can be combined. After each tap the listener rebuilds
 * the fragment's result strings, sets its validity flag, and turns the fragment's next controls on
 * or off depending on whether anything is selected.
 */
package adapters;

import add_order.AddOrder_Fragment3;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sanags.ubaar.customerLast.R;

import java.util.List;

import models.VehicleOptionModel;

public class RecyclerAdapterVehicleOption extends RecyclerView.Adapter<RecyclerAdapterVehicleOption.ViewHolder> {
    /**
     * Rows bound by onBindViewHolder and counted by getItemCount; the click handler instead reads
     * and writes AddOrder_Fragment3.vehicleOption.
     */
    private List<VehicleOptionModel> vehicleOptions;
    /**
     * Extra bottom margin in pixels given only to the last row, for example to keep it clear of
     * content drawn over the list's bottom edge.
     */
    private int height;
    /**
     * Used to show the toast and to resolve the check drawables for the fragment's edit text.
     */
    private Context context;

    /**
     * Keeps the list reference as given, so later changes to that list show up in later binds and
     * in getItemCount.
     */
    public RecyclerAdapterVehicleOption(Context context, List<VehicleOptionModel> vehicleOptions, int height) {
        this.vehicleOptions = vehicleOptions;
        this.context = context;
        this.height = height;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params be resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.new_makup_level3_vehicle_option_row, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.title.setText(vehicleOptions.get(position).getVahicleOptionTitle());
        // The model stores which check drawable to show, so a rebind restores the on or off icon
        // that the click handler last saved.
        viewHolder.checkIcon.setImageResource(vehicleOptions.get(position).getVahicleOptionTitleImage());
        viewHolder.flagSelected = vehicleOptions.get(position).isFlagSelected();

        // The cast needs linearLayoutRow to sit inside a LinearLayout in the row layout; otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.linearLayoutRow.getLayoutParams();
        // Holders are recycled, so each bind sets the margin either way. Without the else branch,
        // a holder first used for the last row would keep the large margin wherever it is reused.
        if (position == vehicleOptions.size() - 1) {
            params.bottomMargin = height;
        } else {
            params.bottomMargin = viewHolder.defaultBottomMargin;
        }
        // A new listener replaces the old one on each bind, so position is the index this holder
        // was last bound to.
        viewHolder.linearLayoutHodler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first option is exclusive: selecting it clears the others and vice versa
                if (position != AddOrder_Fragment3.vehicleOption.size() - AddOrder_Fragment3.vehicleOption.size()) {
                    if (!AddOrder_Fragment3.vehicleOption.get(position).isFlagSelected()) {
                        viewHolder.checkIcon.setImageResource(R.drawable.ic_check_on);
                        AddOrder_Fragment3.vehicleOption.get(position).setVahicleOptionTitleImage(R.drawable.ic_check_on);
                        AddOrder_Fragment3.vehicleOption.get(position).setFlagSelected(true);
                        // Turning on any other option clears option 0 and rebinds row 0 so its
                        // icon changes to the off state.
                        if (AddOrder_Fragment3.vehicleOption.get(AddOrder_Fragment3.vehicleOption.size() - AddOrder_Fragment3.vehicleOption.size()).isFlagSelected()) {
                            AddOrder_Fragment3.vehicleOption.get(AddOrder_Fragment3.vehicleOption.size() - AddOrder_Fragment3.vehicleOption.size()).setFlagSelected(false);
                            AddOrder_Fragment3.vehicleOption.get(AddOrder_Fragment3.vehicleOption.size() - AddOrder_Fragment3.vehicleOption.size()).setVahicleOptionTitleImage(R.drawable.ic_check_off);
                            notifyItemChanged(AddOrder_Fragment3.vehicleOption.size() - AddOrder_Fragment3.vehicleOption.size());
                        }
                    } else {
                        viewHolder.checkIcon.setImageResource(R.drawable.ic_check_off);
                        AddOrder_Fragment3.vehicleOption.get(position).setVahicleOptionTitleImage(R.drawable.ic_check_off);
                        AddOrder_Fragment3.vehicleOption.get(position).setFlagSelected(false);
                    }
                } else {
                    if (!AddOrder_Fragment3.vehicleOption.get(position).isFlagSelected()) {
                        // Starts at 1 so that option 0, which is being selected, is not cleared by
                        // the loop; each cleared row is rebound.
                        for (int i = 1; i < AddOrder_Fragment3.vehicleOption.size(); i++) {
                            AddOrder_Fragment3.vehicleOption.get(i).setVahicleOptionTitleImage(R.drawable.ic_check_off);
                            AddOrder_Fragment3.vehicleOption.get(i).setFlagSelected(false);
                            notifyItemChanged(i);
                        }
                        viewHolder.checkIcon.setImageResource(R.drawable.ic_check_on);
                        AddOrder_Fragment3.vehicleOption.get(position).setVahicleOptionTitleImage(R.drawable.ic_check_on);
                        AddOrder_Fragment3.vehicleOption.get(position).setFlagSelected(true);
                    } else {
                        viewHolder.checkIcon.setImageResource(R.drawable.ic_check_off);
                        AddOrder_Fragment3.vehicleOption.get(position).setVahicleOptionTitleImage(R.drawable.ic_check_off);
                        AddOrder_Fragment3.vehicleOption.get(position).setFlagSelected(false);
                    }
                }
                // Both result strings are rebuilt from scratch on every tap, so earlier selections
                // never pile up.
                AddOrder_Fragment3.resultVehicleOption="";
                AddOrder_Fragment3.resultVehicleOptionEnglish="";
                boolean flagTemp = false;
                // If option 0 is selected, its title alone is the result. Otherwise each selected
                // title is added with a comma after it. For example, with rows 2 and 4 titled "A"
                // and "B", the result is "A,B," with a trailing comma.
                if (AddOrder_Fragment3.vehicleOption.get(AddOrder_Fragment3.vehicleOption.size() - AddOrder_Fragment3.vehicleOption.size()).isFlagSelected()) {
                    AddOrder_Fragment3.resultVehicleOptionEnglish = AddOrder_Fragment3.vehicleOption.get(AddOrder_Fragment3.vehicleOption.size() - AddOrder_Fragment3.vehicleOption.size()).getVahicleOptionTitleEnglish();
                    AddOrder_Fragment3.resultVehicleOption = AddOrder_Fragment3.vehicleOption.get(AddOrder_Fragment3.vehicleOption.size() - AddOrder_Fragment3.vehicleOption.size()).getVahicleOptionTitle();
                    flagTemp = true;
                } else {
                    for (int i = 1; i < AddOrder_Fragment3.vehicleOption.size(); i++) {
                        if (AddOrder_Fragment3.vehicleOption.get(i).isFlagSelected()) {
                            AddOrder_Fragment3.resultVehicleOption = AddOrder_Fragment3.resultVehicleOption +
                                    AddOrder_Fragment3.vehicleOption.get(i).getVahicleOptionTitle() + ",";
                            AddOrder_Fragment3.resultVehicleOptionEnglish = AddOrder_Fragment3.resultVehicleOptionEnglish +
                                    AddOrder_Fragment3.vehicleOption.get(i).getVahicleOptionTitleEnglish() + ",";
                            flagTemp = true;
                        }
                    }
                }
                // The flag is true exactly when at least one option ended up selected after this
                // tap.
                AddOrder_Fragment3.flagVehicleOption = flagTemp;
                // With a selection, the field is marked valid with the check-on icon, and the next
                // button and its wrappers are enabled and given the ripple background.
                if (flagTemp) {
                    AddOrder_Fragment3.editTextVehicleOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    AddOrder_Fragment3.editTextVehicleOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                    AddOrder_Fragment3.btnNext.setEnabled(true);
                    AddOrder_Fragment3.linearLayoutNext.setEnabled(true);
                    AddOrder_Fragment3.linearLayoutLoading.setEnabled(true);
                    AddOrder_Fragment3.relativeLayoutNextLoading.setEnabled(true);
                    AddOrder_Fragment3.relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    // With nothing selected, the strings are cleared again, the field falls back
                    // to the plain background, and every next control is disabled and greyed.
                    AddOrder_Fragment3.resultVehicleOption = "";
                    AddOrder_Fragment3.resultVehicleOptionEnglish = "";
                    AddOrder_Fragment3.editTextVehicleOption.setBackgroundResource(R.drawable.edittext_background);
                    AddOrder_Fragment3.editTextVehicleOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    AddOrder_Fragment3.btnNext.setEnabled(false);
                    AddOrder_Fragment3.linearLayoutNext.setEnabled(false);
                    AddOrder_Fragment3.linearLayoutLoading.setEnabled(false);
                    AddOrder_Fragment3.relativeLayoutNextLoading.setEnabled(false);
                    AddOrder_Fragment3.relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return this.vehicleOptions.size();
    }

    /**
     * Rebinds one row from the adapter's list, so a change made to that model elsewhere shows up
     * on screen.
     */
    public void refreshBlockOverlay(int position) {
        notifyItemChanged(position);
    }

    /**
     * Shows the check icon, gives the holder the framed background, and shows a long toast with
     * the row's title. The position argument is not read.
     */
    public void setSelection(ViewHolder viewHolder, int position) {
        viewHolder.checkIcon.setVisibility(View.VISIBLE);
        viewHolder.linearLayoutHodler.setBackgroundResource(R.drawable.edittext_background_cadr);
        Toast.makeText(context, viewHolder.title.getText().toString(), Toast.LENGTH_LONG).show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private AppCompatImageView checkIcon;
        private LinearLayout linearLayoutHodler;
        private LinearLayout linearLayoutRow;
        private boolean flagSelected;
        private int defaultBottomMargin;

        /**
         * defaultBottomMargin is read here, straight from the inflated layout before any bind
         * changes it, so onBindViewHolder can put non-last rows back to the layout's own margin.
         */
        public ViewHolder(View view) {
            super(view);
            linearLayoutHodler = (LinearLayout) view.findViewById(R.id.holder);
            linearLayoutRow = (LinearLayout) view.findViewById(R.id.linearLayoutRow);
            defaultBottomMargin = ((LinearLayout.LayoutParams) linearLayoutRow.getLayoutParams()).bottomMargin;
            title = (TextView) view.findViewById(R.id.Level3_RowVehicleOption_TextViewTitle);
            checkIcon = (AppCompatImageView) view.findViewById(R.id.Level3_RowVehicleOption_ImageViewTitle);

        }
    }
}
