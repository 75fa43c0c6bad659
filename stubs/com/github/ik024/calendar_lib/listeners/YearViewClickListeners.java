/*
 * Stand-in for ik024 calendar-lib's YearViewClickListeners (com.github.ik024:calendar-lib, not
 * served): told which day of the year view was tapped (month counted from 0).
 */
package com.github.ik024.calendar_lib.listeners;

public interface YearViewClickListeners {
    void dateClicked(int year, int month, int day);
}
