/*
 * Steps of the lock screen's password entry; setpass mode moves from StupSetPass to StupSetPass2.
 */
package com.uy.books.reader.security;

enum PassStep 
{
	StupSetPass,
	StupSetPass2,
	StupFiish
	
}
