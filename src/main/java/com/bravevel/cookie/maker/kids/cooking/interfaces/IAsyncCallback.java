/*
 * Callback contract pairing a unit of work with a completion step.
 */
package com.bravevel.cookie.maker.kids.cooking.interfaces;

public interface IAsyncCallback{
    public abstract void workToDo();
    public abstract void onComplete();
}
