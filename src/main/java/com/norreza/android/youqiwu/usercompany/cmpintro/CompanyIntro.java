/*
 * Declares an empty class with no fields or methods.
 */
package com.norreza.android.youqiwu.usercompany.cmpintro;

public class CompanyIntro {
}
