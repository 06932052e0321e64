package models.MyOrders;

/**
 * The TaskDetails object of an orders reply; no field of it is read.
 */
public class TaskDetails {
}
