/*
 * Holds a price result read by Gson: boxed Integer amounts, a list of strings under start_time,
 * and two text fields, each with a plain getter and setter and no other logic. Because the types
 * are boxed, any key the payload omits leaves null, which callers must check before unboxing.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PriceModel {
    /**
     * Gson's integer reading rejects a fractional number, or one outside the int range, with a
     * JsonSyntaxException, so these fields only ever hold whole values that fit in an int.
     */
    @Expose
    @SerializedName("discount")
    private Integer discount;
    @Expose
    @SerializedName("max_discount")
    private Integer max_discount;
    @Expose
    @SerializedName("percent")
    private Integer percent;
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("achar_price")
    private Integer acharPrice;
    @Expose
    @SerializedName("achar_income")
    private Integer acharIncome;
    @Expose
    @SerializedName("base_price")
    private Integer basePrice;
    /**
     * The JSON key is start_time while the Java name is startTimeErrors. The payload must carry an
     * array of strings here, because a single string fails to parse into a List.
     */
    @Expose
    @SerializedName("start_time")
    private List<String> startTimeErrors;

    @Expose
    @SerializedName("detail")
    private String detail;
    @Expose
    @SerializedName("category")
    private String category;

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Integer getMax_discount() {
        return max_discount;
    }

    public void setMax_discount(Integer max_discount) {
        this.max_discount = max_discount;
    }

    public Integer getPercent() {
        return percent;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getAcharPrice() {
        return acharPrice;
    }

    public void setAcharPrice(Integer acharPrice) {
        this.acharPrice = acharPrice;
    }

    public Integer getAcharIncome() {
        return acharIncome;
    }

    public void setAcharIncome(Integer acharIncome) {
        this.acharIncome = acharIncome;
    }

    public Integer getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Integer basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * Returns the list itself, so changes made by a caller show up in this model.
     */
    public List<String> getStartTimeErrors() {
        return startTimeErrors;
    }

    public void setStartTimeErrors(List<String> startTimeErrors) {
        this.startTimeErrors = startTimeErrors;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
