package org.codehaus.lorvitia.example;

import jfun.parsec.ParserException;

import org.codehaus.lorvitia.codegen.CodeBuilder;
import org.codehaus.lorvitia.codegen.mssql.MsSqlGenerator;
import org.codehaus.lorvitia.codegen.postgresql.PostgreSqlGenerator;
import org.codehaus.lorvitia.parser.SqlParser;
import org.codehaus.lorvitia.parser.factories.SqlFactoryImpl;
import org.codehaus.lorvitia.relation.Relation;

/**
 * Example caller: parses the select statement given as the first argument, binds the name=value
 * arguments that follow to its $name parameters, and prints the parsed relation and the MS SQL and
 * PostgreSQL it compiles to, each with its parameter values.
 */
public class Example {

	public static void main(String[] args) {
		Relation rel;
		try {
			rel = SqlParser.getInstance(new SqlFactoryImpl()).parseRelation(args[0]);
		} catch (ParserException e) {
			System.err.println(e.getMessage());
			System.exit(1);
			return;
		}
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			rel = rel.bindArgument(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		System.out.println("relation: " + rel);
		print("MS SQL", MsSqlGenerator.generate(rel));
		print("PostgreSQL", PostgreSqlGenerator.generate(rel));
	}

	private static void print(String dialect, CodeBuilder code) {
		System.out.println(dialect + ":\n" + code.getCode());
		System.out.println("parameters: " + code.getParams());
	}
}
