/*
 * Contract for a searchable person: a string id and a string display name.
 */
package com.rentafen.workbench.module.secondhandhouse.model;

public interface ISearchPerson {
    String getId();
    String getName();
}
