package models.SignIn;

/**
 * user_data of a login-check reply; no field of it is read.
 */
public class UserDataLoginCheck {
}
