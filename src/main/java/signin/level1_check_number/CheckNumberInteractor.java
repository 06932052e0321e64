/*
 * Empty interface in the number-check package; it declares no methods.
 */
package signin.level1_check_number;

public interface CheckNumberInteractor {
}
