/*
 * Declares an empty marker interface for the ABT card detail screen.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

interface AbtCardDetailListener
