/*
 * Empty class in the number-check package; it declares no members.
 */
package signin.level1_check_number;

public class CheckNumberInteractorImp {
}
