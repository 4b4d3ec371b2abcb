package com.app.granth.utils.paginate;

/**
 * Paging of a list. The screens page by themselves, from their scroll listeners, so it has no
 * members yet.
 */
public class Paginate {
}
