/*
 * Declares an empty interface with no methods or constants.
 */
package signup.activity;

public interface SignUpView
{

}
