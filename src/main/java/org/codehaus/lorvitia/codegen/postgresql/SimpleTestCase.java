package org.codehaus.lorvitia.codegen.postgresql;

import junit.framework.TestCase;

import org.codehaus.lorvitia.codegen.CodeBuilder;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.relation.Relations;

public class SimpleTestCase extends TestCase
{
	public void testTable()
	{
		// A bare table gives "select *", then a newline and a tab, then the from clause with the
		// quoted table name.
		verifySql("select *\n\tfrom \"table1\"", Relations.table("table1"));
	}

	private static void verifySql(String sql, Relation relation)
	{
		CodeBuilder builder = PostgreSqlGenerator.generate(relation);
		String code = builder.getCode();
		assertEquals(sql, code);
	}
}
