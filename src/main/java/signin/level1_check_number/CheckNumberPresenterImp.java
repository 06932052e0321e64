/*
 * Empty class that implements the empty CheckNumberPresenter and adds nothing.
 */
package signin.level1_check_number;

public class CheckNumberPresenterImp implements CheckNumberPresenter {
}
